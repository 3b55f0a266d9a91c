/*
 * Compares the running SDK level with fixed release codes so callers can branch on platform
 * features.
 */
package com.cydadex.library.utils;

import android.os.Build;

public class AndroidUtil {

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
