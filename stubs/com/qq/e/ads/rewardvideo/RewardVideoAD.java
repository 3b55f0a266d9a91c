// Stand-in for the GDT ad SDK's reward video: loads, shows a plain labelled view over the
// activity for a short "video", rewards and closes, calling back in the SDK's order.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdLabelView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    private static final long VIDEO_TIME = 2000;

    private final Context mContext;
    private final RewardVideoADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * posId is not kept and onError is never called; the GDT SDK loads an ad for that placement
     * and reports failure through onError.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Stand-in ads download no app, so nothing asks the listener.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (mContext instanceof Activity) {
            TextView adView = AdLabelView.create(mContext, "激励视频广告", Color.rgb(150, 60, 190), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onADClick();
                }
            });
            adView.setTextSize(24);
            ((Activity) mContext).addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
            }
        });
        // Reward and close come after a fixed delay, with no video played, even if nothing was
        // shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("transId", UUID.randomUUID().toString());
                mListener.onReward(map);
                mListener.onVideoComplete();
                mListener.onADClose();
            }
        }, VIDEO_TIME);
    }
}
