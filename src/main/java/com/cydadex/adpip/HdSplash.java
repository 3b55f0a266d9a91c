/*
 * Contract for a launch-screen ad; PipSplashManage forwards its calls to a GdtSplash, and
 * OnSplashListener carries the outcome back.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * @description: 开屏广告
 **/
public interface HdSplash {
    void initAd(ViewGroup viewGroup, Activity activity);

    void showAd();

    void setOnSplashListener(OnSplashListener onSplashListener);

    void onResume();

    void onDestroy();
}
