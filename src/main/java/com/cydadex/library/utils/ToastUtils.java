/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.cydadex.library.utils;

import android.widget.Toast;

import com.cydadex.library.application.BaseApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
