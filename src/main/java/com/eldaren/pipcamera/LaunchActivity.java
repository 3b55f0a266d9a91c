/*
 * Launch screen: on first run it shows a privacy dialog and waits for consent, which is remembered
 * in a preference; it then waits, may show a splash ad, and opens the main screen. Declining
 * closes this screen. All delays run on one Handler, which onDestroy empties so no queued step
 * fires after the screen is gone.
 */
package com.eldaren.pipcamera;

import android.os.Handler;
import android.view.View;

import com.cydadex.ad.AdManage;
import com.cydadex.ad.OnAdSdkInitCallback;
import com.cydadex.ad.OnSplashListener;
import com.cydadex.ad.SplashManage;
import com.cydadex.library.base.BaseActivity;
import com.cydadex.library.prefs.PreferenceUtils;
import com.eldaren.pipcamera.application.PIPCameraApplication;
import com.eldaren.pipcamera.databinding.ActivityLaunchBinding;
import com.eldaren.privacyagreement.PrivacyDialog;

public class LaunchActivity extends BaseActivity<ActivityLaunchBinding> {

    private SplashManage splashManage = null;

    /**
     * Preference key holding whether the user agreed; once it is true, later launches skip the
     * dialog.
     */
    private final String PRIVACY = "privacy";

    @Override
    public void initData() {
        layoutUnderSystemBars();
    }

    /**
     * Lets the layout draw behind the status bar while keeping its insets stable.
     */
    private void layoutUnderSystemBars() {
        View decorView = getWindow().getDecorView();
        // 布局延伸到状态栏下面，全屏显示
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initViews() {
        serviceAgreement();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 隐私政策
     */
    private PrivacyDialog mPrivacyDialog = null;
    private Handler handler = new Handler();
    PrivacyDialog.OnPrivacyBtnClickListener onPrivacyBtnClickListener = new PrivacyDialog.OnPrivacyBtnClickListener() {
        @Override
        public void onNotAgree() {
            finish();
        }

        @Override
        public void onAgree() {
            // Consent is saved first, so later launches go straight to startSplash.
            PreferenceUtils.setPrefBoolean(getApplication(), PRIVACY, true);
            PIPCameraApplication.getPIPCameraApplication().agreePrivacyPolicy();
            startSplash();
        }
    };

    private void serviceAgreement() {
        boolean isAgree = PreferenceUtils.getPrefBoolean(getApplication(), PRIVACY, false);
        if (!isAgree) {
            mPrivacyDialog = new PrivacyDialog(this);
            mPrivacyDialog.setOnPrivacyBtnClickListener(onPrivacyBtnClickListener);
            mPrivacyDialog.show();
        } else {
            startSplash();
        }
    }

    /**
     * 延时后展示开屏广告，或直接进入主页
     */
    private void startSplash() {
        // Without ads, the main screen opens after 1.5 + 2 = 3.5 seconds. With ads, the ad shows
        // as soon as the SDK reports ready, waiting for its init callback if it is not ready yet;
        // a start that has not succeeded 2 seconds later goes on as without ads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Two checks: whether ads are enabled at all, then whether the SDK has finished
                // starting.
                if (AdManage.getAdManage().isShowAd()) {
                    if (AdManage.getAdManage().isInitAdSuccess()) {
                        showAd();
                    } else {
                        // Registers for the SDK becoming ready later, and also arms a 2-second
                        // fallback to the main screen.
                        AdManage.getAdManage().setAdInitCallback(new OnAdSdkInitCallback() {
                            @Override
                            public void initSuccess() {
                                // Clears the pending fallback so the main screen does not open
                                // over the ad.
                                handler.removeCallbacksAndMessages(null);
                                showAd();
                            }
                        });
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toMainActivity();
                            }
                        }, 2000);
                    }
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMainActivity();
                        }
                    }, 2000);
                }
            }
        }, 1500);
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

    private void showAd() {
        // A new SplashManage is made for each ad, given linearAdSplash as its container and
        // mOnSplashListener for its result.
        splashManage = new SplashManage();
        splashManage.initAd(getBinding().linearAdSplash, this);
        splashManage.setOnSplashListener(mOnSplashListener);
        splashManage.showAd();
    }

    private void toMainActivity() {
        PIPCameraMainActivity.start(getActivity());
        // Finishing takes the launch screen off the back stack, so back from the main screen does
        // not return here.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the SDK callback and every queued runnable so nothing calls into this screen after
        // it is destroyed.
        AdManage.getAdManage().setAdInitCallback(null);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        splashManage = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // splashManage exists only once an ad has started; from then on it gets resume events.
        if (splashManage != null) {
            splashManage.onResume();
        }
    }
}
