/*
 * Holds process-wide ad state. init starts the ad SDK through GDTAdManage, records the success
 * report and relays it to whichever callback is registered at that moment. It also holds the
 * ConfigAd behind isShowAd and isWanDian. A flag marks that the app left the foreground through
 * the camera or an ad click. setConfigAd must run before isShowAd or isWanDian, because both
 * dereference the stored config.
 */
package com.cydadex.adpip;

import android.content.Context;

import com.cydadex.adpip.gdt.GDTAdManage;

/**
 * @description: 广告管理
 **/
public class PipAdManage {
    private static PipAdManage adManage;

    public static PipAdManage getAdManage() {
        if (adManage == null) {
            adManage = new PipAdManage();
        }
        return adManage;
    }

    private ConfigAd mConfigAd;
    private boolean mInitAdSuccess = false;
    private OnAdSdkInitCallback mOnAdSdkInitCallback;
    //应用为相机或广告点击离开前台，热启动不显示开屏
    private boolean mClickAd = false;

    public void init(Context context) {
        GDTAdManage.getAdManage().init(context, new OnAdSdkInitCallback() {
            @Override
            public void initSuccess() {
                // The flag is set before forwarding, so code that registers too late for the
                // callback can still poll isInitAdSuccess.
                mInitAdSuccess = true;
                // Only the callback held when success arrives is told; one set afterwards gets no
                // call.
                if (mOnAdSdkInitCallback != null) {
                    mOnAdSdkInitCallback.initSuccess();
                }
            }
        });
    }

    public boolean isInitAdSuccess() {
        return mInitAdSuccess;
    }

    public void setAdInitCallback(OnAdSdkInitCallback callback) {
        mOnAdSdkInitCallback = callback;
    }

    public void setConfigAd(ConfigAd configAd) {
        mConfigAd = configAd;
    }

    public ConfigAd getConfigAd() {
        return mConfigAd;
    }

    public boolean isShowAd() {
        return mConfigAd.isShowAd();
    }

    public boolean isWanDian() {
        return mConfigAd.isWanDian();
    }

    public void setClickAd(boolean clickAd) {
        mClickAd = clickAd;
    }

    public boolean isClickAd() {
        return mClickAd;
    }
}
