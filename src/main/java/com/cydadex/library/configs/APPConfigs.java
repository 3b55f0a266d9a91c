/*
 * Holds app-wide constants: a list page size, directory and file names for logs, recordings,
 * caches and files, the HTTP authorization header key, and face SDK license settings.
 */
package com.cydadex.library.configs;

public class APPConfigs {
    public static final int LIST_PAGER_COUNT = 10;
    public static final String ROOT_DIRECTORY = "XinYangLiLiang";

    /**
     * 日志文件名
     */
    public static final String SYSTEM_LOG_NAME = "logs";

    /**
     * 录音文件目录
     */
    public static final String SYSTEM_RECORDER_AUDIOS = "recorder_audios";

    /**
     * cache
     */
    public static final String SYSTEM_CACHE_NAME = "cache";
    /**
     * HTTPCache
     */
    public static final String SYSTEM_HTTP_CACHE_NAME = "httpcache";

    /**
     * FILE 文件路径
     */
    public static final String SYSTEM_FILE_NAME = "file";

    /**
     * FACE_LOGIN_IMAGE_NAME
     */
    public static String FACE_LOGIN_IMAGE_NAME = "login_face.jpg";


    ///  ----- 网络请求相关 ------ ///
    public static final String HTTP_AUTHORIZATION_KEY ="Authorization";

    //百度人脸
    public static String licenseID = "YOUR_LICENSE_ID"; // 请替换成您从百度AI官网中申请的许可证id
    /**
     * Unlike most constants here, this field, licenseID and FACE_LOGIN_IMAGE_NAME are not final,
     * so any code can reassign them at runtime.
     */
    public static String licenseFileName = "idl-license.face-android"; // 请替换成您从百度AI官网中申请的许可文件

}
