/*
 * Reads the current screen width in pixels from the context's display metrics.
 */
package com.cydadex.library.utils;

import android.content.Context;

public class AndroidDevices {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
