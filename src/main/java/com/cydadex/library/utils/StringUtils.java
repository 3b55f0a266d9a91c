package com.cydadex.library.utils;

import androidx.core.content.ContextCompat;

import com.cydadex.library.application.BaseApplication;

public class StringUtils {

    /**
     * Resolves a color resource id to its ARGB value.
     */
    public static int getColorValue(int colorResId) {
        return ContextCompat.getColor(BaseApplication.getApp(), colorResId);
    }
}
