// Stand-in for the GDT ad SDK's native express ad view: a picture ad that renders as a plain
// labelled view and reports a click on it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdLabelView;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    /** A picture ad; 2 would be a video ad. */
    private static final int PATTERN_TYPE_PICTURE = 1;

    private final ADSize mADSize;
    private final NativeExpressAD.NativeExpressADListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mADSize = adSize;
        mListener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getAdPatternType() {
                return PATTERN_TYPE_PICTURE;
            }
        };
    }

    /**
     * Picture ads play no video, so nothing calls the media listener.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        TextView adView = AdLabelView.create(getContext(), "广告", Color.rgb(40, 160, 90), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onADClicked(NativeExpressADView.this);
            }
        });
        int width = mADSize.getWidth() < 0 ? LayoutParams.MATCH_PARENT : dp(mADSize.getWidth());
        removeAllViews();
        addView(adView, new LayoutParams(width, dp(mADSize.getHeight())));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onRenderSuccess(NativeExpressADView.this);
                mListener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
