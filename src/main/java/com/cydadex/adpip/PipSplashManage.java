/*
 * Forwards the init, listener, show and resume calls to its own GdtSplash, created together with
 * the wrapper.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.view.ViewGroup;

import com.cydadex.adpip.gdt.GdtSplash;

/**
 * @description: 开屏广告管理
 **/
public class PipSplashManage {
    /**
     * One splash instance per wrapper, so each new wrapper means a new ad object.
     */
    private HdSplash mHdSplash = new GdtSplash();

    public void initAd(ViewGroup viewGroup, Activity activity) {
        mHdSplash.initAd(viewGroup, activity);
    }

    public void setOnSplashListener(OnSplashListener onSplashListener) {
        mHdSplash.setOnSplashListener(onSplashListener);
    }

    public void showAd() {
        mHdSplash.showAd();
    }

    public void onResume() {
        mHdSplash.onResume();
    }
}
