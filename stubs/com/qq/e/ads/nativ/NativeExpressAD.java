// Stand-in for the GDT ad SDK's native express ad loader: loads the asked number of picture ads,
// each a NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView nativeExpressADView);

        void onRenderSuccess(NativeExpressADView nativeExpressADView);

        void onADExposure(NativeExpressADView nativeExpressADView);

        void onADClicked(NativeExpressADView nativeExpressADView);

        void onADClosed(NativeExpressADView nativeExpressADView);

        void onADLeftApplication(NativeExpressADView nativeExpressADView);

        void onNoAD(AdError adError);
    }

    private final Context mContext;
    private final ADSize mADSize;
    private final NativeExpressADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * posId is not kept and onNoAD is never called here; the GDT SDK requests ads for that
     * placement and calls onNoAD when it gets none.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        mContext = context;
        mADSize = adSize;
        mListener = listener;
    }

    /**
     * The stand-in loads picture ads only, so the video options change nothing.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(final int count) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> list = new ArrayList<NativeExpressADView>();
                for (int i = 0; i < count; i++) {
                    list.add(new NativeExpressADView(mContext, mADSize, mListener));
                }
                mListener.onADLoaded(list);
            }
        });
    }
}
