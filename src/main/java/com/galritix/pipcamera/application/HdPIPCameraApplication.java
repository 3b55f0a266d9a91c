/*
 * Configures the ad manager from three boolean resources at start-up. The ad SDK starts here only
 * if consent is already stored; otherwise it waits for agreePrivacyPolicy(). A count of started
 * activities tells when the app comes back from the background. On such a return, the splash ad
 * activity opens unless the user left by clicking an ad, ads are off or not initialised, or the
 * activity coming forward is the launch or splash-ad screen itself.
 */
package com.galritix.pipcamera.application;

import android.app.Activity;
import android.os.Bundle;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.R;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.prefs.PreferenceUtils;
import com.galritix.pipcamera.LaunchActivity;
import com.galritix.pipcamera.PipAdLaunchActivity;

public class HdPIPCameraApplication extends BaseApplication {
    private static HdPIPCameraApplication mPIPCameraApplication;

    /**
     * The key LaunchActivity stores the privacy consent under.
     */
    private final String PRIVACY = "privacy";

    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    private int mStartedCount = 0;
    /**
     * Set when the last started activity stops outside a configuration change, and cleared on the
     * next return to the foreground.
     */
    private boolean mBackground = false;

    public static HdPIPCameraApplication getPIPCameraApplication() {
        return mPIPCameraApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPIPCameraApplication = this;
        initHttp();
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(getResources().getBoolean(R.bool.ad_show_ad),
                getResources().getBoolean(R.bool.ad_verify_dialog), getResources().getBoolean(R.bool.ad_wan_dian)));
        // Without stored consent the ad SDK stays uninitialised at start-up.
        if (PreferenceUtils.getPrefBoolean(this, PRIVACY, false)) {
            PipAdManage.getAdManage().init(this);
        }
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * 同意隐私政策后初始化广告SDK
     */
    public void agreePrivacyPolicy() {
        PipAdManage.getAdManage().init(this);
    }

    /**
     * 热启动：从后台回到前台时显示开屏广告，相机或广告点击离开的除外
     */
    ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedCount++;
            // Only the first start after going to the background counts. For example, when moving
            // between two activities, the new one starts (count 2) before the old one stops, so no
            // ad shows.
            if (mStartedCount == 1 && mBackground) {
                mBackground = false;
                // A recorded ad click suppresses one splash ad; the flag is reset so the next
                // return behaves normally.
                if (PipAdManage.getAdManage().isClickAd()) {
                    PipAdManage.getAdManage().setClickAd(false);
                } else if (PipAdManage.getAdManage().isShowAd() && PipAdManage.getAdManage().isInitAdSuccess()
                        && !(activity instanceof LaunchActivity) && !(activity instanceof PipAdLaunchActivity)) {
                    PipAdLaunchActivity.start(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
            // A rotation stops and restarts the activity, so it is not treated as leaving the app.
            if (mStartedCount == 0 && !activity.isChangingConfigurations()) {
                mBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
