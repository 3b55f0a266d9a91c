/*
 * Loads a batch of self-rendered native ads into one container and rotates through them. A
 * constructor fixes the ad slot and creates the native-ad loader for the activity. load() requests
 * the batch, renders the first ad and schedules the runnable, which renders each following ad 6.5
 * seconds later on the same handler. Every successful render swaps the container's content for the
 * new view through the shared render listener. destroy() cancels the pending rotation and releases
 * the current ad.
 */
package com.cydadex.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * 自渲染广告
 */

public class CustomNativeManage {
  private TTNativeAd ad = null;
  private List<TTNativeAd> ads;
  private AdSlot adSlot;
  private TTAdNative mTTAdNative;
  private ViewGroup linearAd;

  /**
   * Index in ads of the ad now shown; load() resets it and only the rotation runnable advances it.
   */
  private int adPosition = 0;
  /**
   * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
   * this object; destroy() sets it to null.
   */
  private Handler handler = new Handler();

  public CustomNativeManage(AdSlot adSlot, ViewGroup linearAd, Activity activity){
    this.adSlot = adSlot;
    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  /**
   * Requests adCount ads with an accepted express size 1080 wide and 0 high.
   */
  public CustomNativeManage(ViewGroup linearAd, int adCount, Activity activity){
    this.adSlot = new AdSlot.Builder()
        .setCodeId("YOUR_AD_CODE_ID")
        .setSupportDeepLink(true)
        .setAdCount(adCount)
        .setExpressViewAcceptedSize(1080, 0)
        .build();

    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  /**
   * Differs from the previous constructor by taking the width from the caller and setting native
   * ad type 5.
   */
  public CustomNativeManage(ViewGroup linearAd, int adCount, int adWidth, Activity activity){
    this.adSlot = new AdSlot.Builder()
        .setCodeId("YOUR_AD_CODE_ID")
        .setSupportDeepLink(true)
        .setNativeAdType(5)
        .setAdCount(adCount)
        .setExpressViewAcceptedSize(adWidth, 0)
        .build();

    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  public CustomNativeManage(ViewGroup linearAd, int adCount, int adWidth,String adCodeId, Activity activity){
    this.adSlot = new AdSlot.Builder()
        .setCodeId(adCodeId)
        .setSupportDeepLink(true)
        .setAdCount(adCount)
        .setExpressViewAcceptedSize(adWidth, 0)
        .build();

    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  public void load(){
    adPosition = 0;
    // A rotation of an earlier batch stops with the new load.
    handler.removeCallbacks(runnable);
    mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.i("error", message+"");
      }

      @Override
      public void onNativeAdLoad(List<TTNativeAd> list) {
        // destroy() ran before the batch arrived.
        if (handler == null) return;
        if(list == null || list.isEmpty()){
          Log.i("error", "ad is null");
          return;
        }

        ads = list;
        // The ad still shown from an earlier batch is released before the first ad of the new
        // batch replaces it.
        if (ad != null) ad.destroy();
        ad = list.get(adPosition);
        ad.setExpressRenderListener(mExpressAdInteractionListener);
        ad.render();

        // Starts the rotation only after the first ad is rendered, so the runnable always finds
        // ads set.
        handler.postDelayed(runnable, 6500);
      }
    });
  }

  // Rotates to the next loaded ad every 6.5 seconds
  Runnable runnable = new Runnable(){
    public void run(){
      adPosition++;
      // Once the index passes the last ad, nothing is reposted and rotation stops on the last ad.
      // With three ads, indexes 1 and 2 show at 6.5 and 13 seconds, and at 19.5 seconds index 3
      // fails the check.
      if (adPosition <= ads.size() - 1){
        if (ad != null) ad.destroy();
        ad = null;
        ad = ads.get(adPosition);
        ad.setExpressRenderListener(mExpressAdInteractionListener);
        ad.render();

        handler.postDelayed(this, 6500);
      }
    }
  };

  TTNativeAd.ExpressRenderListener mExpressAdInteractionListener = new TTNativeAd.ExpressRenderListener() {
    @Override
    public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
      // Clearing first keeps exactly one ad view in the container after each render.
      linearAd.removeAllViews();
      linearAd.addView(view);

    }
  };

  /**
   * 销毁广告
   */
  public void destroy(){
    handler.removeCallbacks(runnable);
    handler = null;

    if (ad != null) ad.destroy();
    ad = null;
  }
}
