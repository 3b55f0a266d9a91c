/*
 * Contract for a feed ad; PipNativeManage calls initAd with the container and activity before
 * showAd.
 */
package com.cydadex.adpip;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * @description: 信息流广告
 **/
public interface HdNative {
    void initAd(ViewGroup viewGroup, Activity activity);

    void showAd();

    void onResume();

    void destroy();
}
