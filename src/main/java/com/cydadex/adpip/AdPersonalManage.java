/*
 * Stores the personalized-ad recommendation switch as one boolean preference, read and written
 * through PreferenceUtils under a single key.
 */
package com.cydadex.adpip;

import android.content.Context;

import com.cydadex.library.prefs.PreferenceUtils;

/**
 * @description: 个性化广告推荐开关，默认开启
 **/
public class AdPersonalManage {
    private static final String AD_PERSONAL_RECOMMEND = "ad_personal_recommend";
    private static AdPersonalManage adPersonalManage;

    public static AdPersonalManage getInstance() {
        if (adPersonalManage == null) {
            adPersonalManage = new AdPersonalManage();
        }
        return adPersonalManage;
    }

    public boolean isAdPersonalRecommend(Context context) {
        // Defaults to true when the key has never been written, so the switch reads as on until a
        // user turns it off.
        return PreferenceUtils.getPrefBoolean(context, AD_PERSONAL_RECOMMEND, true);
    }

    public void setAdPersonalRecommend(Context context, boolean adPersonalRecommend) {
        PreferenceUtils.setPrefBoolean(context, AD_PERSONAL_RECOMMEND, adPersonalRecommend);
    }
}
