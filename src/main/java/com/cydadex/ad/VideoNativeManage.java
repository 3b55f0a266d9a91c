/*
 * Loads a batch of express ads and rotates them in one container, one every 6.5 seconds. load()
 * fetches the batch and renders the first ad, and the runnable renders each next one on the shared
 * handler. The interaction listener puts each rendered ad's view into the container. The dislike
 * callback clears the container and stops rotation. destroy() stops rotation and releases the
 * current ad and the activity reference. Every ad, first or rotated, gets the same interrupt flag,
 * dislike callback and interaction listener before render().
 */
package com.cydadex.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 视频广告
 */

public class VideoNativeManage {
  private TTNativeExpressAd ad = null;
  private List<TTNativeExpressAd> ads;
  private AdSlot adSlot;
  private TTAdNative mTTAdNative;
  private ViewGroup linearAd;
  /**
   * Passed to setDislikeCallback for every ad shown; destroy() clears it.
   */
  private Activity activity;

  /**
   * Index in ads of the ad now shown; load() resets it and only the runnable advances it.
   */
  private int adPosition = 0;
  /**
   * The no-argument constructor binds this to the creating thread's Looper. Rotation posts and
   * removals all go through it, and destroy() sets it to null.
   */
  private Handler handler = new Handler();

  public VideoNativeManage(ViewGroup linearAd, int adCount, Activity activity){
    this.activity = activity;

    // Accepted express size is 1080 wide and 0 high; the next constructor differs only in taking
    // the width from the caller.
    this.adSlot = new AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .setExpressViewAcceptedSize(1080, 0)
            .build();

    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  public VideoNativeManage(ViewGroup linearAd, int adCount, int adWidth, Activity activity){
    this.activity = activity;

    this.adSlot = new AdSlot.Builder()
            .setCodeId("YOUR_AD_CODE_ID")
            .setSupportDeepLink(true)
            .setAdCount(adCount)
            .setExpressViewAcceptedSize(adWidth, 0)
            .build();

    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  /**
   * Uses the caller's slot as given, so its count and size decide what the batch holds.
   */
  public VideoNativeManage(AdSlot adSlot, ViewGroup linearAd, Activity activity){
    this.activity = activity;
    this.adSlot = adSlot;
    this.linearAd = linearAd;
    mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
  }

  public void load(){
    adPosition = 0;
    // A rotation of an earlier batch stops with the new load.
    handler.removeCallbacks(runnable);
    mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.i("error", message+"");
      }

      @Override
      public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // destroy() ran before the batch arrived.
        if (handler == null) return;
        if(list == null || list.isEmpty()){
          Log.i("error", "ad is null");
          return;
        }

        ads = list;
        // Releases the ad left from an earlier batch before the new batch's first ad takes its
        // place.
        if (ad != null) ad.destroy();
        ad = list.get(adPosition);
        ad.setCanInterruptVideoPlay(true);
        ad.setDislikeCallback(activity, mDislikeInteractionCallback);
        ad.setExpressInteractionListener(mExpressAdInteractionListener);
        ad.render();

        // Rotation starts only after ads is assigned, so the runnable never reads it unset.
        handler.postDelayed(runnable, 6500);
      }
    });
  }

  // Rotates to the next loaded ad every 6.5 seconds
  Runnable runnable = new Runnable(){
    public void run(){
      adPosition++;
      // Past the last index nothing is reposted, so rotation ends on the last ad. With two ads,
      // index 1 shows at 6.5 seconds, and at 13 seconds index 2 fails the check.
      if (adPosition <= ads.size() - 1){
        // Each ad is released before the next replaces it, so only one ad is held live at a time.
        if (ad != null) ad.destroy();
        ad = null;
        ad = ads.get(adPosition);
        ad.setDislikeCallback(activity, mDislikeInteractionCallback);
        ad.setCanInterruptVideoPlay(true);
        ad.setExpressInteractionListener(mExpressAdInteractionListener);
        ad.render();

        handler.postDelayed(this, 6500);
      }
    }
  };

  TTNativeExpressAd.ExpressAdInteractionListener mExpressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
      linearAd.removeAllViews();
      // Adds the view fetched from the current ad field, not the callback's view argument, after
      // clearing so the container holds one ad view.
      linearAd.addView(ad.getExpressAdView());

    }
  };

  /**
   * 销毁广告
   */
  public void destroy(){
    activity = null;

    handler.removeCallbacks(runnable);
    handler = null;

    if (ad != null) ad.destroy();
    ad = null;
  }

  TTAdDislike.DislikeInteractionCallback mDislikeInteractionCallback = new TTAdDislike.DislikeInteractionCallback() {
    @Override
    public void onSelected(int position, String value, boolean enforce) {
      System.out.println("");
      // Removes the ad from view and cancels the pending rotation. The ad itself is not destroyed
      // here; destroy() or the next loaded batch releases it.
      linearAd.removeAllViews();
      handler.removeCallbacks(runnable);
    }

    //用户取消
    @Override
    public void onCancel() {
      System.out.println("");
    }

    @Override
    public void onShow() {

    }
  };
}
