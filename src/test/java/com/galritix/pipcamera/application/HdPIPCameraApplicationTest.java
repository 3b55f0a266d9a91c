/*
 * Checks with Robolectric how the app reacts when a screen goes to the background and comes back.
 * The first return to the main screen starts the ad splash screen. A return from the system camera
 * that the app started does not start it. A return to the launch screen never does. The
 * backAndForth helper runs the pause, stop, restart and resume steps and hands back whatever
 * activity that started. Ad settings, the click flag, privacy consent and permissions are all set
 * before any screen is built, so the main screen sets up with them in place.
 */
package com.galritix.pipcamera.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.prefs.PreferenceUtils;
import com.galritix.pipcamera.LaunchActivity;
import com.galritix.pipcamera.PIPCameraMainActivityPip;
import com.galritix.pipcamera.PIPCameraMainActivityPipTest;
import com.galritix.pipcamera.PipAdLaunchActivity;
import com.galritix.pipcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HdPIPCameraApplicationTest {

    /**
     * Stopping before restarting gives a real return from the background, not just a pause. The
     * result is the next started activity, or null when there is none. Robolectric's shadow
     * removes that intent from its queue, so each call sees only what was started since the
     * previous read.
     */
    private static Intent backAndForth(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
        screen.restart().resume();
        return shadowOf(screen.get()).getNextStartedActivity();
    }

    @Test
    public void returnFromBackgroundShowsTheSplashOnce_notAfterTheCamera_notOverTheLaunchScreen() throws Exception {
        // Borrows the helper from the main screen's tests to clear file provider roots before the
        // main screen is built.
        new PIPCameraMainActivityPipTest().clearFileProviderRoots();
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(true, false, false));
        PipAdManage.getAdManage().setClickAd(false);
        HdPIPCameraApplication.getPIPCameraApplication().agreePrivacyPolicy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ActivityController<PIPCameraMainActivityPip> main = Robolectric.buildActivity(PIPCameraMainActivityPip.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = backAndForth(main);
        assertEquals(PipAdLaunchActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent was already taken by backAndForth, so this null shows that the return
        // started exactly one screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // the splash screen shows its ad and goes back to the screen under it
        ActivityController<PipAdLaunchActivity> ad = Robolectric.buildActivity(PipAdLaunchActivity.class, splash).setup();
        // Advances the main looper by 2100 ms; by then the splash screen must have finished
        // itself.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();

        // Tapping the camera tile must start the system image capture. Reading that intent here
        // keeps it out of the next backAndForth result.
        main.get().findViewById(R.id.linearPipCamera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main.get()).getNextStartedActivity().getAction());
        // Coming back from the camera shows no splash and leaves the click flag clear. The return
        // after that shows the splash again.
        assertNull(backAndForth(main));
        assertFalse(PipAdManage.getAdManage().isClickAd());
        assertEquals(PipAdLaunchActivity.class.getName(), backAndForth(main).getComponent().getClassName());

        // Privacy is marked as accepted in preferences before the launch screen is built.
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "privacy", true);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // The main screen goes to the background so that only the launch screen goes back and
        // forth; no splash may start over it.
        main.pause().stop();
        assertNull(backAndForth(launch));
    }
}
