/*
 * Callback that PipAdManage relays when the ad SDK reports successful initialization.
 */
package com.cydadex.adpip;

/**
 * @description: 广告SDK初始化回调
 **/
public interface OnAdSdkInitCallback {
    void initSuccess();
}
