// Stand-in for the slide captcha dialog (com.luozm.captcha): when asked to, a dialog whose slider must be dragged to the end; then it closes and calls verifyPass().
package com.luozm.captcha.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SlideVerifyDialog {
    private final Context mContext;
    private final boolean mShow;
    private final OnSlideVerifyListener mListener;
    private AlertDialog mDialog;
    private boolean mPassed = false;

    /**
     * @param show false when no verification is configured: showDialog() then shows nothing
     */
    public SlideVerifyDialog(Context context, boolean show, OnSlideVerifyListener listener) {
        mContext = context;
        mShow = show;
        mListener = listener;
    }

    public void showDialog() {
        if (!mShow) {
            return;
        }
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView textHint = new TextView(mContext);
        textHint.setText("向右拖动滑块完成验证");
        layout.addView(textHint);
        SeekBar seekBar = new SeekBar(mContext);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (progress == bar.getMax() && !mPassed) {
                    mPassed = true;
                    mDialog.dismiss();
                    mListener.verifyPass();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // A slide that stops short of the end starts over.
                if (bar.getProgress() < bar.getMax()) {
                    bar.setProgress(0);
                }
            }
        });
        layout.addView(seekBar);
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle("安全验证")
                .setView(layout)
                .setCancelable(false)
                .create();
        mDialog.show();
    }

    public interface OnSlideVerifyListener {
        void verifyPass();
    }
}
