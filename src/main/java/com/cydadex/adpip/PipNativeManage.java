/*
 * Wraps a GDT feed ad and initializes it in the constructor, so load only has to show it.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.view.ViewGroup;

import com.cydadex.adpip.gdt.GdtNative;

/**
 * @description: 信息流广告管理
 **/
public class PipNativeManage {
    /**
     * Created at field initialization, before the constructor body calls initAd on it.
     */
    private HdNative mHdNative = new GdtNative();

    public PipNativeManage(Activity activity, ViewGroup viewGroup) {
        mHdNative.initAd(viewGroup, activity);
    }

    public void load() {
        mHdNative.showAd();
    }

    public void destroy() {
        mHdNative.destroy();
    }
}
