/*
 * Shows a GDT banner as a floating Sneaker popup on the given activity. The constructor builds the
 * popup and displays it straight away. The popup is a white vertical layout with a 100-pixel top
 * spacer, the banner and a 20-pixel bottom spacer. load fills the banner with an ad. When the
 * popup is dismissed, stopBannerAd destroys the banner.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.irozon.sneaker.Sneaker;
import com.irozon.sneaker.interfaces.OnSneakerDismissListener;
import com.cydadex.adpip.HdSuspensionBanner;
import com.cydadex.adpip.PipAdManage;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * @description: GDT悬浮广告条
 **/
public class GdtSuspensionBanner implements HdSuspensionBanner {

    private Sneaker sneaker;
    private UnifiedBannerView mUnifiedBannerView;
    public GdtSuspensionBanner(Activity activity){
        // The listener field is already set here, because field initializers run before the
        // constructor body.
        this.mUnifiedBannerView = new UnifiedBannerView(activity, GdtAdConfig.AD_BANNER_ID, mUnifiedBannerADListener);
        mUnifiedBannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams topSpacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
        linearLayout.addView(new View(activity), topSpacerParams);
        linearLayout.addView(mUnifiedBannerView);
        LinearLayout.LayoutParams bottomSpacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
        linearLayout.addView(new View(activity), bottomSpacerParams);
        // The Sneaker is tied to the activity and shown by sneakCustom. The dismiss listener is
        // attached after that call.
        sneaker = Sneaker.with(activity);
        sneaker.setCornerRadius(5);
        sneaker.setDuration(6000);
        sneaker.sneakCustom(linearLayout);
        sneaker.setOnSneakerDismissListener(new OnSneakerDismissListener() {
            @Override
            public void onDismiss() {
                stopBannerAd();
            }
        });
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void load() {
        // Call this before the popup is dismissed, because after that the banner field is null.
        mUnifiedBannerView.loadAD();
    }

    @Override
    public void destroy() {
        // The null check lets destroy run more than once, for example once on dismissal and again
        // from the owner, without touching a destroyed view.
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        mUnifiedBannerView=null;
    }

    @Override
    public void stopBannerAd() {
        destroy();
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
            System.out.print("");
        }

        @Override
        public void onADClicked() {
            System.out.print("");
            // Only the click callback here has an effect: it sets the shared click flag in
            // PipAdManage.
            PipAdManage.getAdManage().setClickAd(true);
        }

        @Override
        public void onADLeftApplication() {
            System.out.print("");
        }
    };
}
