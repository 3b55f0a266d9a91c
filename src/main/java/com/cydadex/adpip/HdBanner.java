/*
 * Lifecycle contract for a banner ad, implemented by GdtBanner and driven through PipBannerManage.
 */
package com.cydadex.adpip;

/**
 * @description: banner广告
 **/
public interface HdBanner {
    void load();

    void onResume();

    void onStop();

    void destroy();

    void stopBannerAd();
}
