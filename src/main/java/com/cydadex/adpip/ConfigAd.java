/*
 * Immutable holder of three ad flags, fixed at construction; PipAdManage answers its show-ad and
 * wanDian queries from it.
 */
package com.cydadex.adpip;

/**
 * @description: 广告配置
 **/
public class ConfigAd {
    //是否显示广告
    private final boolean mShowAd;
    //是否显示滑动验证
    private final boolean mVerifyDialog;
    //看广告提示是否没有取消
    private final boolean mWanDian;

    /**
     * Values are stored as given, and no method changes them later.
     */
    public ConfigAd(boolean showAd, boolean verifyDialog, boolean wanDian) {
        mShowAd = showAd;
        mVerifyDialog = verifyDialog;
        mWanDian = wanDian;
    }

    public boolean isShowAd() {
        return mShowAd;
    }

    public boolean isVerifyDialog() {
        return mVerifyDialog;
    }

    public boolean isWanDian() {
        return mWanDian;
    }
}
