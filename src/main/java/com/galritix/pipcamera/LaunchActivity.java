/*
 * Runs the startup screen: it asks once for privacy consent, then waits out a splash delay before
 * showing a splash ad or opening the main screen. initUiViews reads a stored consent flag; without
 * it a dialog is shown, where agreeing stores the flag and starts the splash sequence and
 * declining closes the activity. All delayed steps go through one Handler, which onDestroy empties
 * together with the ad-init callback, so no pending step runs after the activity is gone.
 */
package com.galritix.pipcamera;

import android.os.Handler;
import android.view.View;

import com.galritix.pipcamera.application.HdPIPCameraApplication;
import com.galritix.pipcamera.databinding.ActivityLaunchBinding;
import com.galritix.privacyagreement.PrivacyDialog;
import com.cydadex.adpip.OnAdSdkInitCallback;
import com.cydadex.adpip.OnSplashListener;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.PipSplashManage;
import com.cydadex.library.base.PipBaseActivity;
import com.cydadex.library.prefs.PreferenceUtils;

public class LaunchActivity extends PipBaseActivity<ActivityLaunchBinding> {

    /**
     * Set only by showAd; onResume forwards to it only when it is non-null.
     */
    private PipSplashManage pipSplashManage = null;

    private final String PRIVACY = "privacy";

    private PrivacyDialog mPrivacyDialog = null;

    /**
     * Shared by every delayed step, so removeCallbacksAndMessages(null) cancels all of them at
     * once.
     */
    private Handler handler = new Handler();

    @Override
    public void initUiData() {
        layoutUnderSystemBars();
    }

    /**
     * 让内容布局延伸到状态栏下方
     */
    private void layoutUnderSystemBars() {
        // Stable plus fullscreen layout flags let the content draw behind the status bar while the
        // bars stay visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected int getUiLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void setUiListener() {

    }

    @Override
    protected void initUiViews() {
        serviceAgreement();
    }

    private void serviceAgreement() {
        // Default false means a first launch, or one after declining, shows the dialog, since
        // declining never writes the flag.
        boolean privacy = PreferenceUtils.getPrefBoolean(getApplication(), PRIVACY, false);
        if (!privacy) {
            mPrivacyDialog = new PrivacyDialog(this);
            mPrivacyDialog.setOnPrivacyBtnClickListener(onPrivacyBtnClickListener);
            mPrivacyDialog.show();
        } else {
            startSplash();
        }
    }

    PrivacyDialog.OnPrivacyBtnClickListener onPrivacyBtnClickListener = new PrivacyDialog.OnPrivacyBtnClickListener() {
        @Override
        public void onNotAgree() {
            finish();
        }

        @Override
        public void onAgree() {
            // The flag is saved first, so a later launch skips the dialog and goes straight to
            // startSplash.
            PreferenceUtils.setPrefBoolean(getApplication(), PRIVACY, true);
            HdPIPCameraApplication.getPIPCameraApplication().agreePrivacyPolicy();
            startSplash();
        }
    };

    private void startSplash() {
        // The first 1500 ms pass before any ad check; without ads the main screen opens 2000 ms
        // later, 3500 ms after this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PipAdManage.getAdManage().isShowAd()) {
                    if (PipAdManage.getAdManage().isInitAdSuccess()) {
                        showAd();
                    } else {
                        // If the ad SDK is not ready yet, the splash ad is shown only once its
                        // init callback fires. onDestroy clears this callback. A start that has not
                        // succeeded 2000 ms later goes on to the main screen, as without an ad.
                        PipAdManage.getAdManage().setAdInitCallback(new OnAdSdkInitCallback() {
                            @Override
                            public void initSuccess() {
                                // Cancels the pending 2000 ms fallback so the main screen is not
                                // opened while the ad is shown.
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

    private void showAd() {
        pipSplashManage = new PipSplashManage();
        // The ad goes into the layout's linearAdSplash container, and a new manager is built on
        // each call.
        pipSplashManage.initAd(getBinding().linearAdSplash, this);
        pipSplashManage.setOnSplashListener(mOnSplashListener);
        pipSplashManage.showAd();
    }

    OnSplashListener mOnSplashListener = new OnSplashListener() {
        @Override
        public void toNextActivity() {
            // The only route from the ad to the main screen; toNextAdActivity does nothing.
            toMainActivity();
        }

        @Override
        public void toNextAdActivity() {

        }
    };

    private void toMainActivity() {
        // Finishing right after starting keeps this screen out of the back stack, so Back from the
        // main screen does not return here.
        PIPCameraMainActivityPip.start(getActivity());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the callback stops a later ad-SDK init success from calling showAd on this
        // destroyed activity.
        PipAdManage.getAdManage().setAdInitCallback(null);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        pipSplashManage = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pipSplashManage != null) {
            pipSplashManage.onResume();
        }
    }

}
