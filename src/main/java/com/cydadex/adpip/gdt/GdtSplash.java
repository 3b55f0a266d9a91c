/*
 * Runs a GDT splash ad in a container and tells OnSplashListener when to move to the next screen.
 * initAd creates the ad, and showAd fetches it and shows it. The listener posts toNextActivity to
 * the main thread when no ad arrives or when the ad is dismissed. A click on the ad defers that
 * move until onResume.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.cydadex.adpip.HdSplash;
import com.cydadex.adpip.OnSplashListener;
import com.cydadex.adpip.PipAdManage;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * @description: GDT开屏广告
 **/
public class GdtSplash implements HdSplash {
    private SplashAD mSplashAD=null;
    private Handler handler;
    //开屏容器
    private ViewGroup mSplashContainer=null;
    //加载实例
    private OnSplashListener onSplashListener=null;
    public GdtSplash(){
        // Uses a main-looper handler so that toNextActivity always runs on the UI thread,
        // whichever thread the SDK calls back on.
        handler=new Handler(Looper.getMainLooper());
    }


    @Override
    public void onResume() {
        // A click sets isClickAd, so a dismissal while the user is away does nothing. On return
        // the flag is cleared first, which lets the forced onADDismissed post the move.
        if(isClickAd){
            isClickAd=false;
            mSplashADListener.onADDismissed();
        }
    }


    @Override
    public void initAd(ViewGroup viewGroup, Activity activity) {
        mSplashContainer=viewGroup;
        // initAd must run before showAd, because showAd uses both mSplashAD and mSplashContainer.
        mSplashAD=new SplashAD(activity, GdtAdConfig.AD_OPEN_SCREEN_ID, mSplashADListener, 4500);
    }

    @Override
    public void showAd() {
        mSplashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        mSplashAD.fetchAdOnly();
        mSplashAD.showAd(mSplashContainer);
    }

    @Override
    public void setOnSplashListener(OnSplashListener onSplashListener) {
        this.onSplashListener=onSplashListener;
    }

    SplashADListener mSplashADListener=new SplashADListener() {
        @Override
        public void onNoAD(AdError adError) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // setOnSplashListener must have been called before any callback arrives,
                    // because this call has no null check.
                    onSplashListener.toNextActivity();
                }
            });
        }

        @Override
        public void onADDismissed() {
            if(!isClickAd){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSplashListener.toNextActivity();
                    }
                });
            }
        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {
            isClickAd=true;
            PipAdManage.getAdManage().setClickAd(true);
        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void onADExposure() {

        }

        @Override
        public void onADLoaded(long expireTimestamp) {

        }
    };

    private boolean isClickAd=false;

    @Override
    public void onDestroy() {

    }
}
