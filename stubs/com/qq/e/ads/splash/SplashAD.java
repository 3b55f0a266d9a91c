// Stand-in for the GDT ad SDK's splash ad: shows a plain labelled view in the container and
// reports dismissal once its short show time is over, or right after a click on the view.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdLabelView;

public class SplashAD {

    private static final long SHOW_TIME = 2000;

    private final Context mContext;
    private final SplashADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDismissed = false;
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mDismissed = true;
            mListener.onADDismissed();
        }
    };

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Stand-in ads download no app, so nothing asks the listener.
     */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void fetchAdOnly() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        TextView adView = AdLabelView.create(mContext, "广告", Color.rgb(230, 120, 30), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click closes the splash: dismissal follows the click at once.
                if (!mDismissed) {
                    mListener.onADClicked();
                    mHandler.removeCallbacks(mDismissRunnable);
                    mHandler.post(mDismissRunnable);
                }
            }
        });
        adView.setTextSize(32);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADPresent();
                mListener.onADExposure();
            }
        });
        mHandler.postDelayed(mDismissRunnable, SHOW_TIME);
    }
}
