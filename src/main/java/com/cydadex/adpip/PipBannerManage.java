/*
 * Thin wrapper that builds a GDT banner for one activity and container and passes load, resume,
 * stop and destroy straight to it.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.view.ViewGroup;

import com.cydadex.adpip.gdt.GdtBanner;

/**
 * @description: banner广告管理
 **/
public class PipBannerManage {
    private HdBanner mHdBanner;

    public PipBannerManage(Activity activity, ViewGroup viewGroup) {
        // The banner is created here, so each wrapper owns exactly one banner for its container.
        mHdBanner = new GdtBanner(activity, viewGroup);
    }

    public void load() {
        mHdBanner.load();
    }

    public void onResume() {
        mHdBanner.onResume();
    }

    public void onStop() {
        mHdBanner.onStop();
    }

    public void destroy() {
        mHdBanner.destroy();
    }
}
