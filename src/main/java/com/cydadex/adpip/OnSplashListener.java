/*
 * Callbacks through which a splash ad hands control onward to the next screen.
 */
package com.cydadex.adpip;

/**
 * @description: 开屏广告回调
 **/
public interface OnSplashListener {
    void toNextActivity();

    void toNextAdActivity();
}
