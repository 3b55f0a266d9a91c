package com.melrotec.common_libs;

import android.content.Context;

public class PipCommonLibrary {

    /**
     * There is no purchase behind the pro version, so the app is always the unpaid one.
     */
    public static boolean isAppPro(Context context) {
        return false;
    }
}
