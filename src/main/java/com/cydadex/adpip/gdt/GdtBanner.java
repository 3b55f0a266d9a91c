/*
 * Shows a GDT banner inside a container the caller supplies. The constructor creates the banner
 * view and adds it to the container at once, sized from the screen width. load then asks the SDK
 * to fill it. The ad listener reports clicks to PipAdManage. When the ad itself closes, the
 * listener empties the container and releases the banner, as destroy also does.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydadex.adpip.HdBanner;
import com.cydadex.adpip.PipAdManage;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * @description: GDT banner广告
 **/
public class GdtBanner implements HdBanner {

    //渲染banner的容器
    private ViewGroup viewGroup=null;
    private UnifiedBannerView mUnifiedBannerView;
    private Activity activity;

    public GdtBanner(Activity activity,ViewGroup viewGroup){
        this.viewGroup=viewGroup;
        // The listener field is already set here, because field initializers run before the
        // constructor body, even though the field is declared further down.
        this.mUnifiedBannerView = new UnifiedBannerView(activity, GdtAdConfig.AD_BANNER_ID, mUnifiedBannerADListener);
        this.mUnifiedBannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        viewGroup.addView(mUnifiedBannerView,getUnifiedBannerLayoutParams(activity));
    }
    private Handler handler=new Handler();
    private boolean isPauseAd=false;
    private boolean isExitAd=false;
    @Override
    public void load() {
        // The banner must still exist, since after destroy or an ad close the field is null.
        mUnifiedBannerView.loadAD();
    }

    /**
     * 获取Banner条宽
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity) {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The width is the full screen width and the height is width / 6.4, rounded. A
        // 1080-pixel-wide screen gives 1080 x 169, from 168.75.
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }
    @Override
    public void onResume() {
        isPauseAd=false;
    }
    @Override
    public void onStop() {
        isPauseAd=true;
    }
    @Override
    public void destroy() {
        isExitAd=true;
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        handler=null;
        activity=null;
        mUnifiedBannerView=null;
    }
    @Override
    public void stopBannerAd() {
    }
    UnifiedBannerADListener mUnifiedBannerADListener = new UnifiedBannerADListener(){

        @Override
        public void onNoAD(AdError adError) {
            System.out.print("");
        }

        @Override
        public void onADReceive() {
            System.out.print("");
        }

        @Override
        public void onADExposure() {
            System.out.print("");
        }

        @Override
        public void onADClosed() {
            // This removes every child of the container, not only the banner. It then releases the
            // banner, so a later destroy skips it through the null check.
            viewGroup.removeAllViews();
            if (mUnifiedBannerView != null) {
                mUnifiedBannerView.destroy();

            }
            mUnifiedBannerView=null;
        }

        @Override
        public void onADClicked() {
            System.out.print("");
            PipAdManage.getAdManage().setClickAd(true);
        }

        @Override
        public void onADLeftApplication() {
            System.out.print("");
        }
    };
}
