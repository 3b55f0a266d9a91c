/*
 * Decides whether a rewarded video should play an ad by deferring to the global show-ad flag in
 * PipAdManage.
 */
package com.cydadex.adpip.click;

import android.content.Context;

import com.cydadex.adpip.PipAdManage;

/**
 * @description: 激励视频是否播放广告
 **/
public class AdClickManage {
    private static AdClickManage adClickManage;

    public static AdClickManage getAdClickManage() {
        if (adClickManage == null) {
            adClickManage = new AdClickManage();
        }
        return adClickManage;
    }

    public boolean isRewardVideoClickAd(Context context) {
        // The context is unused; the answer comes from ConfigAd, which must already be set on
        // PipAdManage.
        return PipAdManage.getAdManage().isShowAd();
    }
}
