/*
 * Starts the GDT ad SDK for the app and reports success to a caller's callback. A lazily created
 * shared instance exposes init, which initializes the SDK with the configured app id, starts it
 * asynchronously, and then applies the user's personalized-ad choice.
 */
package com.cydadex.adpip.gdt;

import android.content.Context;

import com.cydadex.adpip.AdPersonalManage;
import com.cydadex.adpip.OnAdSdkInitCallback;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * @description: GDT广告管理
 **/
public class GDTAdManage {
    private static GDTAdManage adManage;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GDTAdManage getAdManage() {
        if (adManage == null) {
            adManage = new GDTAdManage();
        }
        return adManage;
    }

    public void init(Context context,OnAdSdkInitCallback callback){
        initAd(context,callback);
    }

    private void initAd(Context context,OnAdSdkInitCallback callback) {
        GDTAdSdk.initWithoutStart(context, GdtAdConfig.AD_APPID); // 这里不启动 SDK
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                System.out.println("");
                callback.initSuccess();

            }
            @Override
            public void onStartFailed(Exception e) {
                System.out.println("");
            }
        }); // 手动启动 SDK
        // Runs right after start is requested, not after it succeeds. A true personal-recommend
        // setting passes 0; false passes 1.
        GlobalSetting.setPersonalizedState(AdPersonalManage.getInstance().isAdPersonalRecommend(context)?0:1);

    }
}
