/*
 * Robolectric tests of the ad layer: the splash screen, banner and native ads, the SDK init
 * callback, the reward video round trip, the personalised-ad switch, and the download confirm
 * dialog. The main looper is paused, so delayed work in the ad code runs only when a test idles
 * past it. This makes every timing assertion a window of fake milliseconds. Several tests put
 * state on the object from getAdManage before acting, such as the config, the click flag or the
 * init callback.
 */
package com.cydadex.adpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydadex.adpip.gdt.DownloadConfirmHelper;
import com.cydadex.adpip.gdt.GdtRewardVideoActivity;
import com.galritix.pipcamera.PipAdLaunchActivity;
import com.galritix.pipcamera.PrivateSettingActivityPip;
import com.galritix.pipcamera.R;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {

    /** A caller that keeps what comes back to its onActivityResult. */
    public static class CallerActivity extends Activity {
        /**
         * Each result appends the request code and then the result code, so index 0 and index 1
         * hold the first result.
         */
        final List<Integer> mResults = new ArrayList<>();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            mResults.add(requestCode);
            mResults.add(resultCode);
        }
    }

    /**
     * Runs the main-looper tasks that fall due within millis of fake time. idleFor(0) runs only
     * the tasks already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the first TextView inside the view (the stand-in's ad label). */
    private static String label(View view) {
        // Searches depth-first in child order and returns the text of the first TextView it meets.
        // It returns null when the tree holds none.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = label(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * The first launch checks the timed close: the activity is not finishing at 1900 ms and is
     * finishing by 2100 ms, so the timer fires between the two. The second launch clicks the ad
     * and is still open 3000 ms later. A click therefore holds the activity until it comes back to
     * the front.
     */
    @Test
    public void splashMovesOnAfterDismissalAndAfterAClickOnlyOnResume() {
        PipAdLaunchActivity shown = Robolectric.buildActivity(PipAdLaunchActivity.class).setup().get();
        ViewGroup container = shown.findViewById(R.id.linearAdSplash);
        assertEquals("广告", label(container));
        idleFor(1900);
        assertFalse(shown.isFinishing());
        idleFor(200);
        assertTrue(shown.isFinishing());

        // Reset first, so the later isClickAd check shows that this click set the flag, not an
        // earlier test.
        PipAdManage.getAdManage().setClickAd(false);
        ActivityController<PipAdLaunchActivity> controller = Robolectric.buildActivity(PipAdLaunchActivity.class).setup();
        ViewGroup clickedContainer = controller.get().findViewById(R.id.linearAdSplash);
        clickedContainer.getChildAt(0).performClick();
        idleFor(3000);
        assertFalse(controller.get().isFinishing());
        // The click is what the hot start skips the splash for.
        assertTrue(PipAdManage.getAdManage().isClickAd());
        // Sending the activity to the background and back runs onRestart and onResume. idleFor(0)
        // then runs any task they queued before the check.
        controller.pause().stop().restart().start().resume();
        idleFor(0);
        assertTrue(controller.get().isFinishing());
    }

    /**
     * After one idle, each load has put exactly one view into its own container. The banner's
     * label text differs from the native ad's.
     */
    @Test
    public void bannerAndNativeAdPutTheirViewIntoTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout nativeContainer = new FrameLayout(activity);
        PipBannerManage banner = new PipBannerManage(activity, bannerContainer);
        PipNativeManage nativeAd = new PipNativeManage(activity, nativeContainer);
        banner.load();
        nativeAd.load();
        idleFor(0);
        assertEquals(1, bannerContainer.getChildCount());
        assertEquals("广告 Banner", label(bannerContainer));
        assertEquals(1, nativeContainer.getChildCount());
        assertEquals("广告", label(nativeContainer));
    }

    /**
     * The callback set before init is called exactly once. After the callback is cleared, a second
     * init must not reach the old one, which the count staying at 1 shows.
     */
    @Test
    public void initSuccessReachesTheCallbackSetBeforeIt() {
        Application app = RuntimeEnvironment.getApplication();
        final int[] calls = {0};
        PipAdManage.getAdManage().setAdInitCallback(new OnAdSdkInitCallback() {
            @Override
            public void initSuccess() {
                calls[0]++;
            }
        });
        PipAdManage.getAdManage().init(app);
        idleFor(0);
        assertEquals(1, calls[0]);
        assertTrue(PipAdManage.getAdManage().isInitAdSuccess());

        PipAdManage.getAdManage().setAdInitCallback(null);
        PipAdManage.getAdManage().init(app);
        idleFor(0);
        assertEquals(1, calls[0]);
    }

    /**
     * start sends request code 7 through startActivityForResult to GdtRewardVideoActivity. The
     * video then closes itself within 2000 ms of idle with RESULT_OK.
     */
    @Test
    public void rewardVideoReturnsOkToItsCallerOnceTheAdCloses() {
        CallerActivity caller = Robolectric.buildActivity(CallerActivity.class).setup().get();
        PipRewardVideoActivity.start(caller, 7);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(GdtRewardVideoActivity.class.getName(), started.intent.getComponent().getClassName());

        GdtRewardVideoActivity video = Robolectric.buildActivity(GdtRewardVideoActivity.class, started.intent).setup().get();
        idleFor(0);
        assertEquals("激励视频广告", label(video.findViewById(android.R.id.content)));
        assertFalse(video.isFinishing());
        idleFor(2000);
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());

        // Robolectric does not carry results between activities on its own, so the video's result
        // code and intent are handed to the caller here.
        shadowOf(caller).receiveResult(started.intent, shadowOf(video).getResultCode(), shadowOf(video).getResultIntent());
        assertEquals(7, (int) caller.mResults.get(0));
        assertEquals(Activity.RESULT_OK, (int) caller.mResults.get(1));
    }

    /**
     * With all three config flags off, the video finishes during setup with RESULT_OK. The caller
     * gets the same result as after a watched ad.
     */
    @Test
    public void withAdsOffTheRewardVideoReturnsOkAtOnce() {
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(false, false, false));
        GdtRewardVideoActivity video = Robolectric.buildActivity(GdtRewardVideoActivity.class).setup().get();
        assertTrue(video.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
    }

    /** Init hands the SDK the stored switch; its next ad says whether it is personalised. */
    private static String adAfterInit() {
        // Running init again makes the SDK take the stored switch again. Loading a native ad
        // afterwards exposes that setting through the ad's label.
        PipAdManage.getAdManage().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        new PipNativeManage(activity, container).load();
        idleFor(0);
        return label(container);
    }

    /**
     * Each click on the settings switch stores the new choice, and the next init picks it up. The
     * second click brings back the first label.
     */
    @Test
    public void personalisedSwitchIsWhatInitHandsTheSdk() {
        // Clears any callback left by another test, so the init calls here run without one.
        PipAdManage.getAdManage().setAdInitCallback(null);
        assertEquals("广告", adAfterInit());

        PrivateSettingActivityPip setting = Robolectric.buildActivity(PrivateSettingActivityPip.class).setup().get();
        View switcher = setting.findViewById(R.id.mAdSwitcher);
        switcher.performClick();
        assertEquals("广告（非个性化）", adAfterInit());

        switcher.performClick();
        assertEquals("广告", adAfterInit());
    }

    /**
     * Each onDownloadConfirm call shows a new dialog. The latest dialog is answered positive the
     * first time and negative the second. The callback must record confirm and then cancel, in
     * that order.
     */
    @Test
    public void downloadConfirmDialogAnswersTheSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        DownloadConfirmCallBack callBack = new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, "", callBack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, "", callBack);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertEquals("[confirm, cancel]", answers.toString());
    }
}
