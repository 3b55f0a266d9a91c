// Stand-in for the GDT ad SDK's entry point: registers the app id and reports a successful start.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static Context mContext;
    private static String mAppId;

    public static void initWithoutStart(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    /**
     * Answers on the main thread, as the SDK does; fails only when initWithoutStart was not called.
     */
    public static void start(final OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mContext == null || mAppId == null) {
                    listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
                } else {
                    listener.onStartSuccess();
                }
            }
        });
    }
}
