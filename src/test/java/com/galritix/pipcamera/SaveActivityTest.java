/*
 * Runs the same checks on both save screens, each started with a file path and a title in its
 * extras. It checks the title shown, the share chooser with a MIME type and file-provider uri
 * picked by the file's extension, and the home button closing the screen. With ads on, it checks a
 * prompt shown a fixed time after opening that leads to the reward video. Ads are set per test
 * through PipAdManage.getAdManage(), so each test sets its own config first.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.adpip.gdt.GdtRewardVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    /**
     * Both classes get identical assertions; where a message is given it names the screen that
     * failed.
     */
    private static final Class<?>[] SCREENS = {PIPCameraSaveActivityPip.class, PipMitoSaveActivityPip.class};

    private File dir;

    @Before
    public void setUp() throws Exception {
        new PIPCameraMainActivityPipTest().clearFileProviderRoots();
        // On a device the public DCIM folder lies under the external storage root, where the
        // FileProvider's external-path points; Robolectric keeps them apart unless told.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The save paths point here but no file is written; the screens only need the paths to
        // build share intents.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    }

    @SuppressWarnings("unchecked")
    private Activity start(Class<?> screen, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("key1", path);
        intent.putExtra("key2", "拼图已保存");
        return Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
    }

    private static void setAds(boolean showAd, boolean wanDian) {
        // The middle flag stays false in every test here.
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(showAd, false, wanDian));
    }

    @Test
    public void titleShareByFileTypeAndHome() {
        setAds(false, false);
        // Each name pairs with the MIME type at the same index, chosen by its extension.
        String[] names = {"a.jpg", "b.mp3", "c.mp4"};
        String[] types = {"image/*", "audio/*", "video/*"};
        // A share target for each type, so that the share intent resolves.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.share";
        target.activityInfo.name = "com.example.share.Receiver";
        for (String type : types) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), target);
        }
        for (Class<?> screen : SCREENS) {
            for (int i = 0; i < names.length; i++) {
                Activity activity = start(screen, new File(dir, names[i]).getPath());
                assertEquals("拼图已保存", ((TextView) activity.findViewById(com.cydadex.library.R.id.textTitle)).getText().toString());
                assertEquals(View.GONE, activity.findViewById(R.id.textAdHint).getVisibility());

                activity.findViewById(R.id.linearShare).performClick();
                Intent chooser = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals(types[i], send.getType());
                Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
                assertEquals("com.galritix.pipcamera.fileprovider", uri.getAuthority());
                // The uri is built on the FileProvider's external-path root, which setUp laid over
                // the DCIM folder, so the path ends in the DCIM folder and the file name.
                assertTrue(uri.getPath(), uri.getPath().endsWith("/dcim/Camera/" + names[i]));

                assertFalse(activity.isFinishing());
                activity.findViewById(R.id.linearHome).performClick();
                assertTrue(screen.getSimpleName(), activity.isFinishing());
            }
        }
        // No ads: no prompt comes later either.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withAdsThePromptStartsTheRewardVideoAndWanDianDropsCancel() {
        for (Class<?> screen : SCREENS) {
            for (boolean wanDian : new boolean[]{false, true}) {
                setAds(true, wanDian);
                // Clears the dialog of the previous round, else the null check below would see it.
                ShadowDialog.reset();
                // Taken before starting, since the prompt's delay counts from the screen's
                // opening.
                long opened = SystemClock.uptimeMillis();
                Activity activity = start(screen, new File(dir, "a.jpg").getPath());
                assertEquals(View.VISIBLE, activity.findViewById(R.id.textAdHint).getVisibility());
                // Showing the screen runs its title animation, which moves the clock on.
                ShadowLooper.idleMainLooper(opened + 690 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                // 690 ms after opening no prompt is up yet, and 100 ms later it is, which places
                // its delay between those two marks.
                assertNull(ShadowDialog.getLatestDialog());
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Dialog latest = ShadowDialog.getLatestDialog();
                assertTrue(latest.isShowing());
                AlertDialog dialog = (AlertDialog) latest;
                int cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility();
                assertEquals(screen.getSimpleName(), wanDian ? View.GONE : View.VISIBLE, cancel);

                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
                assertEquals(GdtRewardVideoActivity.class.getName(), started.getComponent().getClassName());
                // The save screen closes once the reward video is started.
                assertTrue(activity.isFinishing());
            }
        }
    }
}
