/*
 * Walks the app from launch through each main feature, taking a picture of every screen it
 * reaches. It accepts the consent dialog, waits through the splash, grants the media and camera
 * permissions, and answers the camera request with a generated photo to reach the editor and, from
 * there, the material library. Then it opens the collage picker and the user centre from the main
 * screen. Each step moves the main looper's clock with short real sleeps in between, so work on
 * other threads keeps up. The material server runs for the whole walk and is stopped even when a
 * step fails.
 */
package com.galritix.pipcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.galritix.privacyagreement.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import materials.MaterialServer;

/**
 * Runs the app under Robolectric as a first-time user does, with the shipped ads config and the
 * materials server up, and saves a screenshot of each screen it reaches into target/screens/.
 * Not a *Test, so the normal suite leaves it out:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screenshots go here, numbered by mCount in the order they are taken.
     */
    private final File mScreens = new File("target/screens");
    private int mCount = 0;

    @Test
    public void run() throws Exception {
        mScreens.mkdirs();
        PIPCameraMaterialActivityPip.MATERIAL_BASE_URL = MaterialServer.start(0, MaterialServer.DEFAULT_FOLDER);
        try {
            Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // The consent dialog is the newest dialog once the launch screen is set up; it is
            // drawn over the screen in the first shot.
            PrivacyDialog consent = (PrivacyDialog) ShadowDialog.getLatestDialog();
            shot("consent", launch, consent);
            consent.findViewById(com.galritix.privacyagreement.R.id.textAgree).performClick();
            // The splash shot is taken 1700 ms of clock after agreeing, and main is opened from
            // the intent the launch screen has started 2500 ms later.
            settle(1700);
            shot("splash", launch, null);
            settle(2500);
            Activity main = open(launch);

            // the user allows photo access and the camera when asked
            shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
            main.findViewById(R.id.linearPipCamera).performClick();
            // The camera is asked for a result with an output uri for the photo.
            ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Bitmap photo = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(60, 140, 220));
            // The uri's path is taken as /cache/ followed by a name inside the app's cache folder,
            // e.g. /cache/x.jpg becomes cacheDir/x.jpg, so the photo is written where the uri
            // points.
            FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), output.getPath().substring("/cache/".length())));
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Answers the camera as if a photo was taken; main then starts the editor, opened
            // below.
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
            settle(1500);
            Activity editor = open(main);
            editor.findViewById(R.id.pip_online_open_lib).performClick();
            open(editor);

            main.findViewById(R.id.linearPingTu).performClick();
            open(main);
            main.findViewById(R.id.imageUserCenter).performClick();
            open(main);
        } finally {
            MaterialServer.stop();
        }
        System.out.println("StartApp: " + mCount + " screenshots in " + mScreens.getAbsolutePath());
    }

    /** Starts the screen that from asked for, lets it settle and takes its picture. */
    @SuppressWarnings("unchecked")
    private Activity open(Activity from) throws Exception {
        // Takes the intent the screen started last; the class is loaded by name since the intent
        // holds only the component name.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle(1500);
        shot(screen.getSimpleName(), activity, null);
        return activity;
    }

    /** Runs the main looper for ms of its clock while background threads get real time. */
    private static void settle(long ms) throws InterruptedException {
        // Each round sleeps 20 ms of real time and moves the looper 50 ms, so settle(1500) runs 30
        // rounds for about 600 ms of real time; an ms that is not a multiple of 50 rounds up.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    private void shot(String name, Activity activity, Dialog dialog) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the screen must be laid out before a
        // shot.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Dims the screen with black at 0x99 alpha, about 60 percent, then centres the
            // dialog's window over it.
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        mCount++;
        // Names start with the two-digit count, e.g. the first shot is 01-consent.png, so they
        // sort in the order taken.
        FileOutputStream out = new FileOutputStream(new File(mScreens, String.format("%02d-%s.png", mCount, name)));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
