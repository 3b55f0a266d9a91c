/*
 * Checks whether the given runtime permissions are granted by delegating to
 * XXPermissions.isGranted; the two methods differ only in taking varargs or an array.
 */
package com.cydadex.library.utils;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

/**
 * 权限申请工具
 */
public class PermissionsUtils {


    /**
     * 判断权限集合
     *
     * @param permissions 权限
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }


    /**
     * 判断权限集合
     *
     * @param permissions 权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return XXPermissions.isGranted(context, permissions);
    }


}
