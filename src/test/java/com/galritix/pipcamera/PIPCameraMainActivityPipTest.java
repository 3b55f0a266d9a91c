/*
 * Tests the start screen under Robolectric: each entry opens its screen; without storage
 * permission a tap first asks; a configured slide verification dialog appears at start; the
 * gallery and camera entries pass a photo to the collage or the editor; the rating prompt appears
 * once after a save; and back twice closes the app. Every test builds the screen through main(),
 * which sets the ad configuration first. tap() clicks, idles the main looper and returns the
 * intent started. MediaProvider answers media queries with one generated photo, and capture()
 * plays the camera by writing a JPEG into the file that the capture intent names.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.prefs.PreferenceUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melrotec.collagelib.PipCollageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PIPCameraMainActivityPipTest {

    /**
     * Granted before a test to let the entries open their screens at once; the permission test
     * leaves them out to see the request.
     */
    private static final String[] STORAGE = {"android.permission.READ_MEDIA_IMAGES", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FileProvider keeps the roots it parsed in a static cache, which outlives the test that
     * filled it, with that test's temporary folders.
     */
    @Before
    public void clearFileProviderRoots() throws Exception {
        // sCache is private, so reflection reaches it; the map is static, so get(null) needs no
        // instance.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static ActivityController<PIPCameraMainActivityPip> main(boolean verify) {
        // The second flag is verify: the slide verification test shows it set to true to bring up
        // the dialog when the screen starts.
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(false, verify, false));
        return Robolectric.buildActivity(PIPCameraMainActivityPip.class).setup();
    }

    private static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs what falls due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreens() {
        shadowOf(app).grantPermissions(STORAGE);
        PIPCameraMainActivityPip activity = main(false).get();
        assertEquals(PIPCameraActivityPip.class.getName(), screen(tap(activity, R.id.linearPip)));
        Intent collage = tap(activity, R.id.linearPingTu);
        assertEquals(PipImageSelectActivityPip.class.getName(), screen(collage));
        // The default given to each getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails.
        assertFalse(collage.getBooleanExtra("key2", true));
        Intent scrapbook = tap(activity, R.id.linearJianTieBo);
        assertEquals(PipImageSelectActivityPip.class.getName(), screen(scrapbook));
        assertTrue(scrapbook.getBooleanExtra("key2", false));
        assertEquals(PipAboutActivityPip.class.getName(), screen(tap(activity, R.id.imageUserCenter)));
    }

    @Test
    public void withoutPermissionTheTapAsksAndGoesOnOnceGranted() {
        PIPCameraMainActivityPip activity = main(false).get();
        // Without permission nothing starts; the screen shows a dialog explaining the request.
        assertNull(tap(activity, R.id.linearPip));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Only the dialog's positive button leads to the runtime permission request.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A zero-filled array reports every permission as granted, since PERMISSION_GRANTED is 0.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PIPCameraActivityPip.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void slideVerificationConfiguredShowsTheSlideDialogFirst() {
        main(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is the screen's verification dialog title.
        assertEquals("安全验证", shadowOf((android.app.AlertDialog) dialog).getTitle().toString());
    }

    /** The device's media store: one photo, for the picker's and the main screen's queries. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every row points at this file.
         */
        static File sPhoto;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
            // the picker asks page by page ("60 offset 0", "60 offset 60", ...): one page only
            String limit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            // A query with no limit, or for the first page, gets the row; any later page gets an
            // empty cursor with the same columns, so the picker stops paging.
            if (limit != null && !limit.endsWith(" offset 0")) {
                return new MatrixCursor(projection);
            }
            // The base class turns the bundle back into selection, arguments and sort, and calls
            // the five-argument query below.
            return super.query(uri, projection, queryArgs, signal);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection gets only the id and path columns.
            String[] columns = projection != null ? projection : new String[]{"_id", "_data"};
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                // Width 80 and height 60 match the JPEG writeJpeg makes; a column not named here
                // reads 0.
                row[i] = c.equals("_id") ? 1 : c.equals("_data") ? sPhoto.getPath()
                        : c.equals("mime_type") ? "image/jpeg" : c.equals("bucket_id") ? 7
                        : c.equals("bucket_display_name") ? "Camera" : c.equals("_display_name") ? sPhoto.getName()
                        : c.equals("_size") ? sPhoto.length() : c.equals("width") ? 80 : c.equals("height") ? 60
                        : c.equals("count") ? 1 : c.equals("media_type") ? 1 : 0;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void meiTuPicksOnePhotoAndOpensTheCollageWithPathAndOrientation() throws Exception {
        File photo = new File(app.getCacheDir(), "photo.jpg");
        writeJpeg(new FileOutputStream(photo), Color.BLUE);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ROTATE_90 is the tag the collage must report as 90 degrees.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        MediaProvider.sPhoto = photo;
        // Registered under the "media" authority that MediaStore URIs use, so the picker's and the
        // screen's queries reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(app).grantPermissions(STORAGE);
        PIPCameraMainActivityPip activity = main(false).get();
        // the picker ignores a tap within 600 ms of the last one, a static that outlives tests
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // After resetting to 0, 700 ms of looper time takes the clock past the 600 ms window.
        idle(700);
        Intent pick = tap(activity, R.id.linearMeiTu);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), screen(pick));
        // The picker is built from the intent the main screen started, so its result goes back to
        // that screen.
        Activity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(com.luck.picture.lib.R.id.recycler);
        // Loads run off the main thread; polls up to 200 × 20 ms, about 4 s, for the first grid
        // cell.
        for (int i = 0; i < 200 && grid.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle(20);
        }
        // Checks the only photo and confirms the choice.
        grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(PipCollageActivity.class.getName(), screen(collage));
        assertArrayEquals(new String[]{photo.getPath()}, collage.getStringArrayExtra("photo_id_list"));
        // The EXIF orientation written above arrives as 90.
        assertArrayEquals(new int[]{90}, collage.getIntArrayExtra("photo_orientation_list"));
    }

    private static void writeJpeg(OutputStream out, int color) throws Exception {
        // grain, so the file is over the picker's 1 KB minimum
        int[] pixels = new int[80 * 60];
        for (int i = 0; i < pixels.length; i++) {
            // The value XORed in is masked by 0x1f1f1f, so only the low five bits of each colour
            // channel change and alpha is untouched. Each channel moves by at most 31: green 255
            // stays within 224 to 255, red 0 within 0 to 31.
            pixels[i] = color ^ (i * 0x9E3779B1 & 0x1f1f1f);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 80, 60, Bitmap.Config.ARGB_8888);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void cameraPhotoWrittenIntoTheCacheFileReachesTheEditor() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        PIPCameraMainActivityPip activity = main(false).get();
        Bitmap photo = capture(activity, null);
        // The untouched grain JPEG arrives at its 80 px width and still reads green despite JPEG
        // loss.
        assertEquals(80, photo.getWidth());
        int pixel = photo.getPixel(40, 30);
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60);
        // Once the photo is set, the main screen starts the editor.
        assertEquals(PIPCameraActivityPip.class.getName(), screen(shadowOf(activity).getNextStartedActivity()));

        // a portrait shot lies in the file, left half red, with EXIF orientation 90
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Columns 0 to 199 of each 400 px row are red, the rest green.
            pixels[i] = i % 400 < 200 ? Color.RED : Color.GREEN;
        }
        photo = capture(activity, Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888));
        // Orientation 90 swaps the sides: 400 × 300 comes out 300 × 400.
        assertEquals(300, photo.getWidth());
        assertEquals(400, photo.getHeight());
        // turned clockwise: the left half is now the top half
        assertTrue(Color.red(photo.getPixel(150, 50)) > 200 && Color.green(photo.getPixel(150, 50)) < 60);
        // (150, 350) is in the bottom half, which came from the green right half.
        assertTrue(Color.green(photo.getPixel(150, 350)) > 200 && Color.red(photo.getPixel(150, 350)) < 60);
    }

    /** Taps 画中画相机 and answers as the camera: the green grain photo, or the given one turned by 90. */
    private Bitmap capture(PIPCameraMainActivityPip activity, Bitmap turned) throws Exception {
        activity.findViewById(R.id.linearPipCamera).performClick();
        // The camera is started for a result; its intent carries the file to write.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.galritix.pipcamera.fileprovider", output.getAuthority());
        // the provider's root "cache" is the cache folder (res/xml/file_paths.xml)
        File file = new File(app.getCacheDir(), output.getPath().substring("/cache/".length()));
        if (turned == null) {
            writeJpeg(new FileOutputStream(file), Color.GREEN);
        } else {
            OutputStream out = new FileOutputStream(file);
            turned.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
            exif.saveAttributes();
        }

        // Cleared so the loop below can tell when the screen has set the new photo.
        BaseApplication.getApp().setPipImage(null);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Decoding runs off the main thread; polls up to 200 × 20 ms.
        for (int i = 0; i < 200 && BaseApplication.getApp().getPipImage() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return BaseApplication.getApp().getPipImage();
    }

    @Test
    public void ratingPromptOnceAfterTheFirstSaveAndNotAgainAfterEitherAnswer() {
        int[] answers = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        // The whole run is repeated for each answer, so that both yes and no show the prompt is
        // not repeated.
        for (int answer : answers) {
            // Resets the stored prompt flag and the save count, both of which outlive a run.
            PreferenceUtils.setPrefBoolean(app, "share_state", false);
            BaseApplication.getApp().setShareCount(0);
            ActivityController<PIPCameraMainActivityPip> main = main(false);
            // Three seconds let anything shown at start appear before the dialog count is taken.
            idle(3000);
            int shown = ShadowDialog.getShownDialogs().size();
            for (int save = 0; save < 2; save++) {
                // A save is played by opening the save screen over the main one, then returning to
                // it.
                main.pause();
                Intent intent = new Intent(app, PIPCameraSaveActivityPip.class);
                intent.putExtra("key1", new File(app.getCacheDir(), "x.jpg").getPath());
                intent.putExtra("key2", "保存成功");
                Robolectric.buildActivity(PIPCameraSaveActivityPip.class, intent).setup();
                main.resume();
                if (save == 0) {
                    // left again within 2.5 s: no prompt until the screen is back
                    idle(1000);
                    main.pause();
                    idle(3000);
                    // The screen was left again within the wait, so no dialog has been added yet.
                    assertEquals(shown, ShadowDialog.getShownDialogs().size());
                    main.resume();
                }
                idle(3000);
                if (save == 0) {
                    // After the first save, once the screen has stayed 3 s, the prompt appears and
                    // its message starts with the rating request text.
                    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                    assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
                    TextView message = dialog.findViewById(android.R.id.message);
                    assertTrue(message.getText().toString().startsWith("请给我们一个5星好评吧"));
                    dialog.getButton(answer).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    assertFalse(dialog.isShowing());
                    // the next process counts saves from 0 again
                    BaseApplication.getApp().setShareCount(0);
                }
            }
            // Over both saves the prompt appeared exactly once.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void backOnceShowsTheHint_twiceWithin2sCloses() throws Exception {
        PIPCameraMainActivityPip activity = main(false).get();
        back(activity);
        // The hint toast text.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // the screen reads the wall clock
        Thread.sleep(2100);
        // More than 2 s after the first press, this press again only shows the hint.
        back(activity);
        assertFalse(activity.isFinishing());
        // 1.5 s after the previous press, inside the 2 s window, so this press closes the screen.
        Thread.sleep(1500);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    private static void back(Activity activity) {
        // A full press: a down event followed by an up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
