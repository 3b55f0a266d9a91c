/*
 * Drives the launch screen through its privacy consent dialog. Declining finishes without storing
 * consent or starting anything. Agreeing stores the privacy flag and then opens the main screen,
 * directly when ads are off or through the ad splash when they are on. With consent stored, a
 * second launch skips the dialog. Time moves only when idle advances the main looper.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.prefs.PreferenceUtils;
import com.galritix.privacyagreement.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Only the first ConfigAd flag varies across these tests; the other two stay false.
     */
    private static LaunchActivity launch(boolean showAd) {
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(showAd, false, false));
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Returns the latest dialog only if it is the consent dialog and still showing, so null means
     * no consent prompt is up.
     */
    private static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof PrivacyDialog && dialog.isShowing() ? dialog : null;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * The main screen must be the next started activity, and the launch screen must be finishing.
     */
    private static void assertOpensMain(LaunchActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PIPCameraMainActivityPip.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notAgreeClosesAndStoresNothing() {
        LaunchActivity activity = launch(false);
        consent().findViewById(com.galritix.privacyagreement.R.id.textNotAgree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceUtils.getPrefBoolean(activity, "privacy", false));
        // Idling 5 s makes sure no delayed start fires after a decline.
        idle(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * With ads off, the main screen has not opened by 3400 ms but has opened by 3600 ms. The
     * second launch, with consent already stored, shows no dialog and opens the main screen within
     * the same 3600 ms.
     */
    @Test
    public void agreeAdsOffOpensMainAfterBothWaits_secondLaunchSkipsDialog() {
        LaunchActivity activity = launch(false);
        consent().findViewById(com.galritix.privacyagreement.R.id.textAgree).performClick();
        assertTrue(PreferenceUtils.getPrefBoolean(activity, "privacy", false));
        idle(3400);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(200);
        assertOpensMain(activity);

        // Clears the recorded dialogs so consent() cannot return the first launch's dialog.
        ShadowDialog.reset();
        LaunchActivity second = launch(false);
        assertNull(consent());
        idle(3600);
        assertOpensMain(second);
    }

    /**
     * With ads on, agreeing brings up the SDK by 1600 ms and the splash container gets its single
     * ad view. The main screen opens only after the splash, by 3700 ms in all.
     */
    @Test
    public void agreeAdsOnStartsTheAdSdkAndOpensMainThroughTheSplash() {
        LaunchActivity activity = launch(true);
        consent().findViewById(com.galritix.privacyagreement.R.id.textAgree).performClick();
        idle(1600);
        assertTrue(PipAdManage.getAdManage().isInitAdSuccess());
        ViewGroup splash = activity.findViewById(R.id.linearAdSplash);
        assertEquals(1, splash.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(2100);
        assertOpensMain(activity);
    }
}
