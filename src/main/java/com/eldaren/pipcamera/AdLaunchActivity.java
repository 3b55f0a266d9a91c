/*
 * Shows a splash ad on launch and closes itself when the ad reports it is done. initViews goes
 * through startSplash to showAd, which builds a SplashManage, gives it the ad container from the
 * binding plus this activity, attaches the listener and starts the ad. The listener's
 * toNextActivity callback then finishes the activity. The manager is kept in a field so onResume
 * can forward to it, and onDestroy drops that reference.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cydadex.ad.OnSplashListener;
import com.cydadex.ad.SplashManage;
import com.cydadex.library.base.BaseActivity;
import com.eldaren.pipcamera.databinding.ActivityLaunchBinding;

/**
 * 广告Launch 页面
 */
public class AdLaunchActivity extends BaseActivity<ActivityLaunchBinding> {
    private SplashManage splashManage = null;
    /**
     * Only toNextActivity acts; toNextAdActivity is empty, so that callback leaves this screen
     * open.
     */
    OnSplashListener mOnSplashListener=new OnSplashListener() {
        @Override
        public void toNextActivity() {
            toMainActivity();
        }

        @Override
        public void toNextAdActivity() {

        }
    };

    @Override
    public void initData() {
        layoutUnderSystemBars();
    }

    @Override
    protected void setListener() {

    }

    public  static void  start(Activity activity){
        Intent intent=new Intent();
        intent.setClass(activity, AdLaunchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
        startSplash();
    }

    //布局延伸到系统栏下方
    private void layoutUnderSystemBars() {
        // Draws content under the status bar while the bars stay visible.
        // LAYOUT_STABLE keeps the insets steady if the bars change.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void startSplash() {
        showAd();
    }



    private  void showAd(){
        // A new manager is made on each call, and the listener is attached before showAd, so the
        // ad starts with its callbacks already in place.
        splashManage=new SplashManage();
        splashManage.initAd(getBinding().linearAdSplash,this);
        splashManage.setOnSplashListener(mOnSplashListener);
        splashManage.showAd();
    }

    /**
     * finish() only closes this screen; no other activity is started here.
     */
    private void toMainActivity(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashManage=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is null until showAd assigns it and again after onDestroy, so this check stops
        // onResume from calling a manager that does not exist.
        if (splashManage!=null){
            splashManage.onResume();
        }
    }
}
