/*
 * Builds and launches Android intents to view media-store or local files, share text or files
 * through the system chooser, open an app's store page and open this app's settings page. File
 * paths are exposed according to AndroidUtil.isNougatOrLater. From Nougat on, a file path goes
 * through a FileProvider with the authority package name plus ".fileprovider" and a read grant.
 * Before Nougat it is passed as a file URI. Where a launch is guarded, failure shows a ToastUtils
 * message instead of throwing.
 */
package com.cydadex.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class IntentUtils {


    public final static String TYPE_IMAGE = "image/*";
    public final static String TYPE_AUDIO = "audio/*";
    public final static String TYPE_VIDEO = "video/*";

    /**
     * Opens a MediaStore entry by its id. An empty type stops early with a toast, and any launch
     * failure, such as no app for the type, is caught and toasted. The content URI and read grant
     * are set only on Nougat or later.
     */
    public static void openFile(Context context, long id, String type) {
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast("打开失败!");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            if (AndroidUtil.isNougatOrLater()) {
                uri = getFileContentUri(context, id);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, type);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("打开失败!");
        }
    }

    public static Uri getFileContentUri(Context context, long fileId) {
        // Appends the id as the last path segment of MediaStore's external Files URI, so id 42
        // ends in /42.
        return Uri.withAppendedPath(MediaStore.Files.getContentUri("external"), "" + fileId);
    }


    /**
     * 跳转应用市场的应用详情页
     */
    public static void goAppShop(Context context, String packageName, String shopPackageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            // Installed app stores answer the market scheme. With no store, startActivity throws
            // and the catch shows the toast.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 指定包名与商店，为空则显示 应用商店列表
            if (!TextUtils.isEmpty(shopPackageName)) {
                intent.setPackage(shopPackageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast("您的手机没有安装Android应用市场");
        }
    }

    /**
     * 文字分享
     *
     * @param context
     * @param content
     */
    public static void shareText(Context context, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "分享到"));
        } else {
            ToastUtils.showToast("无法分享。");
        }
    }

    /**
     * 图片分享
     */
    public static void shareImage(Activity activity, File file, String title) {
        shareFile(activity, file, TYPE_IMAGE, title);
    }

    /**
     * 音频分享
     */
    public static void shareMp3(Activity activity, File file, String title) {
        shareFile(activity, file, TYPE_AUDIO, title);
    }

    /**
     * 视频分享
     */
    public static void shareVideo(Activity activity, File file, String title) {
        shareFile(activity, file, TYPE_VIDEO, title);
    }

    /**
     * Hands the file to the chooser through the FileProvider on Nougat or later, with a read
     * grant for the receiving app.
     */
    private static void shareFile(Activity activity, File file, String type, String title) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(type);
        Uri uri;
        if (AndroidUtil.isNougatOrLater()) {
            uri = FileProvider.getUriForFile(activity.getApplication(), activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(intent, title));
        } else {
            ToastUtils.showToast("无法分享。");
        }
    }

    public static void openFile(String filePath, String type, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(filePath);
        Uri uri;
        if (AndroidUtil.isNougatOrLater()) {
            // Nothing here is caught, unlike the MediaStore variant: a file outside the
            // FileProvider's configured paths, or no app for the type, throws to the caller.
            uri = FileProvider.getUriForFile(activity.getApplication(), activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        activity.startActivity(intent);

    }

    /**
     * 显示APP权限设置页面
     */
    public static void toSelfSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // A package URI naming this app makes the settings screen show this app's details
            // page, where its permissions can be changed.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception ignored) {
            ToastUtils.showToast("打开失败！");
        }
    }


}
