/*
 * Launch screen that hands its splash container to a PipSplashManage and closes when that manager
 * calls back. initUiViews creates and starts the manager, and initUiData lets the window draw
 * under the system bars. onResume forwards to the manager while one exists. When toNextActivity
 * fires, the activity only finishes, returning to the screen below it; toNextAdActivity does
 * nothing.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galritix.pipcamera.databinding.ActivityLaunchBinding;
import com.cydadex.adpip.OnSplashListener;
import com.cydadex.adpip.PipSplashManage;
import com.cydadex.library.base.PipBaseActivity;

public class PipAdLaunchActivity extends PipBaseActivity<ActivityLaunchBinding> {

    private PipSplashManage pipSplashManage = null;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PipAdLaunchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void initUiData() {
        layoutUnderSystemBars();
    }

    @Override
    protected void initUiViews() {
        startSplash();
    }

    @Override
    protected void setUiListener() {

    }

    private void layoutUnderSystemBars() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend behind the status bar while
        // keeping insets steady as bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private void startSplash() {
        showAd();
    }

    private void showAd() {

        pipSplashManage = new PipSplashManage();

        pipSplashManage.initAd(getBinding().linearAdSplash, this);

        // The listener is attached before showAd, so callbacks raised while showing reach
        // mOnSplashListener.
        pipSplashManage.setOnSplashListener(mOnSplashListener);

        pipSplashManage.showAd();
    }

    OnSplashListener mOnSplashListener = new OnSplashListener() {
        @Override
        public void toNextActivity() {
            toMainActivity();
        }

        @Override
        public void toNextAdActivity() {

        }
    };

    private void toMainActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pipSplashManage = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null before initUiViews creates the manager and after onDestroy clears it.
        if (pipSplashManage != null) {
            pipSplashManage.onResume();
        }
    }

}
