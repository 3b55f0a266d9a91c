/*
 * Converts between date strings, Date objects and epoch-millisecond timestamps with
 * SimpleDateFormat patterns, mostly the DATE_FORMAT constants, and turns timestamps into Chinese
 * relative labels such as today or yesterday. Each call builds its own formatter, so no formatter
 * state is shared between calls. Most methods swallow parse failures and return a fallback
 * instead: an empty string, "-", -1, false or the current time, depending on the method.
 * getFormatTime and getFormatTime4 go through parseDateTime and getFormattedDateTime, and fromDate
 * goes through stringToString and getLongToString.
 */
package com.cydadex.library.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * DateUtils
 */
public class DateUtils {

    public static final String DATE_FORMAT_1 = "yyyy-MM-dd";
    public static final String DATE_FORMAT_2 = "yyyy-MM";
    public static final String DATE_FORMAT_3 = "yyyy/MM/dd";
    public static final String DATE_FORMAT_11 = "yyyy/MM/dd HH:mm";
    public static final String DATE_FORMAT_4 = "HH:mm";
    public static final String DATE_FORMAT_5 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_6 = "yyyy.MM.dd";
    public static final String DATE_FORMAT_7 = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_8 = "MM-dd";
    public static final String DATE_FORMAT_9 = "yyyy";
    public static final String DATE_FORMAT_10 = "MM";
    public static final String DATE_FORMAT_12 = "yyyyMMdd_HHmmss";


    /**
     * When str does not match format, the current time is returned, because date starts as now and
     * the ParseException is dropped.
     */
    public static Date stringToDate(String str, String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            System.out.print("");
        }
        return date;
    }

    public static String fromDate(String date, String formatIn, String formatOut) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Reshapes an ISO-style timestamp before parsing: the T becomes a space and everything
        // from the first dot on is cut, so yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss. A
        // date that itself uses dots, as in DATE_FORMAT_6, is cut at its first dot as well.
        String res = date.replace("T", " ").split("\\.")[0];
        return stringToString(res, formatIn, formatOut);
    }

    public static String getDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * A negative year moves backward, and Calendar clamps the day, so a Feb 29 plus one year lands
     * on Feb 28.
     */
    public static String getPlusYear(String format, int year) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, year);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(calendar.getTime());
    }

    public static String getLongToString(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    /**
     * Parses with formatIn and formats the millis with formatOut; any exception, from a null or
     * mismatching time included, leaves the empty string.
     */
    public static String stringToString(String time, String formatIn, String formatOut) {
        String res = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatIn);
            long t = sdf.parse(time).getTime();
            res = DateUtils.getLongToString(t, formatOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Parsing and formatting with one pattern normalizes the text: the default formatter is
     * lenient, so month 13 in yyyy-MM-dd rolls into January of the next year.
     */
    public static String stringToString(String time, String format) {
        String res = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long t = sdf.parse(time).getTime();
            res = DateUtils.getLongToString(t, format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and returns "-" for null, empty or unparsable input
     * (parseDateTime returns -1 for the latter).
     */
    public static String getFormatTime(String datetime) {
        String formattedTime = "-";
        if (!TextUtils.isEmpty(datetime)) {
            try {
                long time = parseDateTime(datetime);
                if (time != -1) {
                    formattedTime = getFormattedDateTime(DATE_FORMAT_7, time);
                }
            } catch (Exception e) {
            }
        }
        return formattedTime;
    }

    public static String getFormatTime4(String datetime) {
        String formattedTime = "-";
        if (!TextUtils.isEmpty(datetime)) {
            try {
                // Pads a bare yyyy-MM-dd date with midnight so it fits parseDateTime's fixed
                // pattern; only MM-dd is kept.
                long time = parseDateTime(datetime + " 00:00:00");
                if (time != -1) {
                    formattedTime = getFormattedDateTime(DATE_FORMAT_8, time);
                }
            } catch (Exception e) {
                Log.v("getFormatTime4", "转MM-dd出错");
            }
        }
        return formattedTime;
    }

    public static String getFormattedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        return sDateFormat.format(new Date(dateTime));
    }

    /**
     * Returns -1 on a ParseException; other exceptions propagate, and getFormatTime and
     * getFormatTime4 catch them. DateFormat.parse(String) ignores text after the matched pattern.
     */
    public static synchronized long parseDateTime(String time) {
        long datetime = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_5, Locale.CHINA);
            Date date = sdf.parse(time);
            datetime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * 字符串时间转成时间戳
     */
    public static long stringToLong(String dateStr, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(dateStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A bad string falls back to the current time, so callers cannot tell it from now.
        return System.currentTimeMillis();
    }

    public static String convertTime(long time, String format) {
        String res = "";
        long tm = System.currentTimeMillis();
        tm = tm / 1000;
        // time is in milliseconds and s is the elapsed seconds. The buckets are elapsed 24-hour
        // spans, not calendar days: a timestamp 50 hours old gives s = 180000, which is above
        // 172800, so it reads 前天. A future timestamp makes s negative and reads 今天.
        long s = tm - time / 1000;
        if (s > 24 * 3600 * 3) {
            res = getDayTime(time, format);
            return res;
        } else if (s > 24 * 3600 * 2) {
            res = "前天 ";
            return res;
        } else if (s > 24 * 3600) {
            res = "昨天 ";
            return res;
        } else {
            res = "今天 ";
            return res;
        }
    }

    public static String getChatTime(long timestamp) {
        return getMinTime(timestamp);
    }

    public static String getPrefix(long timestamp) {
        String res = "";
        long tm = System.currentTimeMillis();
        // s is the elapsed milliseconds, and 24*3600*1000*3 = 259200000 still fits in an int. Less
        // than a day shows HH:mm, one to three days shows yyyy/MM/dd, and older shows yy-MM-dd
        // followed by yyyy/MM/dd.
        long s = (tm - timestamp);
        if (s > 24 * 3600 * 1000 * 3) {
            res = getDayTime(timestamp) + " " + getMinTime(timestamp);
            return res;
        } else if (s > 24 * 3600 * 1000 * 2) {
            res = getMinTime(timestamp);
            return res;
        } else if (s > 24 * 3600 * 1000) {
            res = getMinTime(timestamp);
            return res;
        } else {
            res = getLongToString(timestamp, DATE_FORMAT_4);
            return res;
        }

    }

    public static String getDayTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        return sdf.format(new Date(time));
    }
    public static String getDayTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(time));
    }

    public static String getMinTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_3);
        return sdf.format(new Date(time));
    }

    /**
     * 距离当前时间多久
     */
    public static String getInterval(long rowTime, long currentTime) {
        String timeStr = null;
        try {
            // 间隔恒为 0，rowTime 不参与计算
            long timeInterval = 0L;
            if (timeInterval / 1000 <= 0) {
                timeStr = "刚刚";
            } else if (timeInterval / 1000 < 60) {
                timeStr = timeInterval % (60 * 1000) / 1000 + "秒前";
            } else if (timeInterval / (60 * 1000) < 60) {
                timeStr = timeInterval % (60 * 60 * 1000) / (60 * 1000) + "分钟前";
            } else if (timeInterval / (60 * 60 * 1000) < 24) {
                timeStr = timeInterval / (60 * 60 * 1000) + "小时前";
            } else if (timeInterval / (24 * 60 * 60 * 1000) < 2) {
                timeStr = "昨天"
                        + new SimpleDateFormat(DATE_FORMAT_4).format(currentTime);
            } else if (timeInterval / (24 * 60 * 60 * 1000) < 3) {
                timeStr = "前天"
                        + new SimpleDateFormat(DATE_FORMAT_4).format(currentTime);
            } else if (timeInterval / (24L * 60L * 60L * 1000L) < 30) {
                timeStr = new SimpleDateFormat("MM月dd日 HH:mm").format(currentTime);
            } else if (timeInterval / (30L * 24L * 60L * 60L * 1000L) < 12) {
                timeStr = new SimpleDateFormat("MM月dd日").format(currentTime);
            } else {
                timeStr = new SimpleDateFormat("yyyy年MM月dd日").format(currentTime);
            }
        } catch (Exception e) {
            timeStr = "";
        }
        return timeStr;
    }

    /**
     * 判断起始日期是否早于截止日期
     *
     * @param pattern   格式
     * @param startDate 起始日期
     * @param endDate   截止日期
     *
     */
    public static boolean dateBefore(
            String pattern, String startDate, String endDate) {

        // Equal moments return false, and so does a parse failure, so false does not tell a later
        // start from bad input.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // 起始时间
        Date start;
        // 截止时间
        Date end;
        try {
            start = simpleDateFormat.parse(startDate);
            end = simpleDateFormat.parse(endDate);
            // 起始日期早于截止日期，返回true
            if (start.before(end)) {
                System.out.print("早于今天");
                return true;
            } else {
                System.out.print("晚于今天");
                return false;
            }
        } catch (ParseException ignored) {
        }
        return false;
    }

    /**
     * 判断时间是否早于当前时间
     */
    public static boolean compareDate(String end) {
        try {
            Date now = new Date();
            // 默认日期：yyyy-MM-dd
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT_1, Locale.CHINA);
            // A yyyy-MM-dd string parses to the start of that day, so today's date is before now
            // after midnight and returns true; only future dates and bad input return false.
            Date endDate = simpleDateFormat.parse(end);
            // 如果日期在今天之前，返回true
            if (endDate.before(now)) {
                System.out.print("早于今天");
                return true;
            } else {
                System.out.print("晚于今天");
                return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 当前日期加上若干天后按格式输出
     */
    public static String getPlusDay(String pattern, int num) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding to Calendar.DATE rolls over month and year ends, and a negative num moves
        // backward.
        calendar.add(Calendar.DATE, num);
        return sdf.format(calendar.getTime());
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @return smdate 减去 bdate 的天数
     */
    public static int differentDays(Date smdate, Date bdate) {
        // Counts whole 24-hour spans and truncates toward zero: 36 hours apart gives 1, minus 36
        // gives -1, and two times a minute apart across midnight give 0.
        long d = (smdate.getTime() - bdate.getTime()) / (1000 * 60 * 60 * 24);
        return (int) d;
    }

    /**
     * 获取日期对应的星期
     */
    public static String getWeekday(String date) {
        SimpleDateFormat formatDate = new SimpleDateFormat(DATE_FORMAT_1);
        SimpleDateFormat formatDay = new SimpleDateFormat("E");
        Date parsedDate = null;
        try {
            parsedDate = formatDate.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDay.format(parsedDate);
    }

    /**
     * 日期转星期
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // weekDaysName directly: Monday, 2, gives index 1, 星期一.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        intWeek = intWeek < 0 ? 0 : intWeek;
        return weekDaysName[intWeek];
    }

}
