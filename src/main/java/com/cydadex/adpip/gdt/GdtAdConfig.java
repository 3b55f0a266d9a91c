package com.cydadex.adpip.gdt;

/**
 * @description: 广点通广告id
 **/
public class GdtAdConfig {
    //开屏广告位id
    public static final String AD_OPEN_SCREEN_ID = "YOUR_GDT_SPLASH_ID";
    //banner广告位id
    public static final String AD_BANNER_ID = "YOUR_GDT_BANNER_ID";
    //视频广告位id
    public static final String AD_VIDEO = "YOUR_GDT_REWARD_VIDEO_ID";
    //原生信息流
    public static final String AD_NATIVE_AD = "YOUR_GDT_NATIVE_ID";
    //原生banner
    public static final String AD_BANNER_NATIVE_AD = "";
    //APP id
    public static final String AD_APPID = "YOUR_GDT_APP_ID";

}
