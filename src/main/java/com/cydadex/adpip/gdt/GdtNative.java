/*
 * Loads one GDT native express ad and shows it in a container the caller supplies. initAd stores
 * the activity and the container and builds the loader with muted video options. showAd requests a
 * single ad. The listener then replaces any previously shown ad view, renders the new one and
 * makes it the container's only child. Video-pattern ads also get a media listener. Clicks set the
 * shared PipAdManage flag. destroy clears the container and releases the current ad view.
 */
package com.cydadex.adpip.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.cydadex.adpip.HdNative;
import com.cydadex.adpip.PipAdManage;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * @description: GDT信息流广告
 **/
public class GdtNative implements HdNative {

    /**
     * initAd must run before showAd or destroy, because both use fields that only initAd sets.
     */
    private NativeExpressAD nativeExpressAD=null;
    private NativeExpressADView nativeExpressADView;
    private ViewGroup linearAd;
    private Activity activity=null;
    @Override
    public void destroy() {
        // Only the shown ad view and the activity reference are released here. nativeExpressAD and
        // linearAd keep their values.
        linearAd.removeAllViews();
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
        nativeExpressADView=null;
        activity=null;
    }

    @Override
    public void initAd(ViewGroup viewGroup, Activity activity) {
        this.activity=activity;
        this.linearAd=viewGroup;
        // The listener field is already initialized, because field initializers run before any
        // method can be called.
        nativeExpressAD = new NativeExpressAD(this.activity, new ADSize(-1,300),GdtAdConfig.AD_NATIVE_AD,mNativeExpressADListener);
        // These video options apply to every ad this loader returns.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(option);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void showAd() {
        // Requests one ad. Nothing changes on screen until onADLoaded delivers it, and a failed
        // load leaves the container as it was.
        nativeExpressAD.loadAD(1);
    }

    NativeExpressAD.NativeExpressADListener mNativeExpressADListener =new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null or empty list is ignored, so any earlier ad stays in place.
            if (list != null && list.size() > 0) {
                // The previous ad view is destroyed before it is replaced, so repeated showAd
                // calls swap ads instead of leaving the old one alive.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }
                // Only the first ad is used, which matches the count of one passed to loadAD.
                nativeExpressADView=list.get(0);
                // 2: 视频广告
                if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                   nativeExpressADView.setMediaListener(mediaListener);
                }
                // render is called before the view is attached to the container.
                nativeExpressADView.render();
                // Any other children of the container are removed too, so the new ad ends up as
                // the sole child.
                if(linearAd.getChildCount()>0){
                    linearAd.removeAllViews();
                }
                linearAd.addView(nativeExpressADView);
            }
        }
        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // 渲染成功
        }
        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // 渲染失败
        }
        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // 广告曝光

        }
        // Sets the shared click flag, as the other GDT formats in this package do on click.
        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            // 广告点击
            PipAdManage.getAdManage().setClickAd(true);
        }
        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // 广告关闭
        }
        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            // 广告离开应用

        }
        @Override
        public void onNoAD(AdError adError) {
            // 广告加载失败

        }
    };
    /**
     * Attached only to video-pattern ads in onADLoaded. Each callback here just prints an empty
     * line.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // 视频初始化完成
            System.out.println("");
        }
        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            // 视频正在加载...
            System.out.println("");
        }
        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            System.out.println("");

        }
        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
            System.out.println("");
        }
        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            System.out.println("");
        }
        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            System.out.println("");
        }
        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            System.out.println("");
        }
        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            System.out.println("");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            System.out.println("");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            System.out.println("");
        }
    };
}
