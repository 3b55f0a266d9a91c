/*
 * Tests the collage screen from start to saved file using real native graphics. Small two-colour
 * PNG photos are written to the cache, the collage screen starts with their paths and rotations,
 * and save is tapped. The JPEG written under DCIM/Camera is then decoded and its colours checked
 * at chosen points. The tests cover grid mode, scrapbook mode after a drag, and a single photo
 * chosen through the main screen's picker. photo, startCollage(Intent), save and assertColor are
 * static and package-visible.
 */
package com.melrotec.collagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galritix.pipcamera.PIPCameraMainActivityPip;
import com.galritix.pipcamera.PipImageSelectActivityPipTest.MediaProvider;
import com.galritix.pipcamera.PipMitoSaveActivityPip;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.melrotec.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Native graphics mode makes drawing, compressing and decoding produce real pixels, which every
 * colour check needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PipCollageActivityTest {

    /**
     * A width x height photo file, its top half topColor and its bottom half bottomColor.
     */
    static String photo(String name, int width, int height, int topColor, int bottomColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole bitmap takes the bottom colour first. The top half, from row 0 up to height/2,
        // is then painted over, so in a 20x20 photo rows 0 to 9 carry the top colour.
        canvas.drawColor(bottomColor);
        Paint paint = new Paint();
        paint.setColor(topColor);
        canvas.drawRect(0, 0, width, height / 2f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the source colours stay exact; the quality value is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    private Activity startCollage(String[] paths, int[] orientations, boolean isScrapBook) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipCollageActivity.class);
        intent.putExtra("photo_id_list", paths);
        intent.putExtra("photo_orientation_list", orientations);
        intent.putExtra("is_scrap_book", isScrapBook);
        intent.putExtra("is_shape", false);
        return startCollage(intent);
    }

    static Activity startCollage(Intent intent) {
        Activity activity = Robolectric.buildActivity(PipCollageActivity.class, intent).setup().get();
        // Idles the main looper so that work posted during setup has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps save; the save screen must open with the path of a new picture in DCIM/Camera.
     */
    static Bitmap save(Activity activity) {
        activity.findViewById(R.id.collage_save).performClick();
        // Reads the next started activity, which must be the save screen; its "key1" extra holds
        // the path of the saved file.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PipMitoSaveActivityPip.class.getName(), next.getComponent().getClassName());
        File file = new File(next.getStringExtra("key1"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"),
                file.getParentFile());
        // The name must be collage_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(file.getName().matches("collage_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(activity.isFinishing());
        return BitmapFactory.decodeFile(file.getPath());
    }

    static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        int actual = bitmap.getPixel(x, y);
        String message = Integer.toHexString(expected) + " at " + x + "," + y + ": " + Integer.toHexString(actual);
        // Each colour channel may be off by up to 15 because the saved picture is a lossy JPEG;
        // alpha is not compared.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void collageOfTwoTilesBothTurnedAndSaves() throws Exception {
        String red = photo("red", 40, 20, Color.RED, Color.RED);
        String blueOverGreen = photo("turned", 20, 20, Color.BLUE, Color.GREEN);
        // Only the second photo is given a rotation, of 90.
        Activity activity = startCollage(new String[]{red, blueOverGreen}, new int[]{0, 90}, false);

        Bitmap saved = save(activity);
        // The grid collage is saved 1080 pixels wide. x=270 lies in the left half, and x=680 and
        // x=950 lie either side of 810, the middle of the right half.
        assertEquals(1080, saved.getWidth());
        assertColor(Color.RED, saved, 270, 540);
        // Turned a quarter clockwise, the blue top lies on the right of the second cell.
        assertColor(Color.GREEN, saved, 680, 300);
        assertColor(Color.BLUE, saved, 950, 300);
    }

    @Test
    public void scrapbookSavesThePiecesWhereTheyWereDragged() throws Exception {
        String red = photo("red", 40, 20, Color.RED, Color.RED);
        String blue = photo("blue", 20, 20, Color.BLUE, Color.BLUE);
        Activity activity = startCollage(new String[]{red, blue}, new int[]{0, 0}, true);

        // The pieces sit on the diagonal of the 320px square: red 160x80 at the top left, blue
        // 160x160 at the bottom right. Dragging red 100px down leaves its old place empty.
        ViewGroup container = activity.findViewById(R.id.collage_container);
        assertEquals(2, container.getChildCount());
        // All three events share one timestamp; only their coordinates matter to the drag.
        long time = SystemClock.uptimeMillis();
        // Coordinates are in the piece's own frame. (80,40) is the centre of the 160x80 red piece,
        // and moving to (80,140) drags it 100 px down.
        container.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 80, 40, 0));
        container.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 80, 140, 0));
        container.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 80, 140, 0));

        Bitmap saved = save(activity);
        // The scrapbook saves at its 320 px size. (80,40) must now be white, red must sit at
        // (80,140), and blue stays centred at (240,240) in its square from 160 to 320.
        assertEquals(320, saved.getWidth());
        assertColor(Color.WHITE, saved, 80, 40);
        assertColor(Color.RED, saved, 80, 140);
        assertColor(Color.BLUE, saved, 240, 240);
    }

    @Test
    public void meiTuSendsOnePhotoFromTheMainScreenAndItIsSavedAlone() throws Exception {
        // Clears MediaProvider's shared rows and registers it under the "media" authority, so the
        // main screen's queries reach it. Photo id 7 matches the content uri used in the picker
        // result below.
        MediaProvider.ROWS.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String path = MediaProvider.addPhoto(7, "Camera", Color.RED, 30, 20, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity main = Robolectric.buildActivity(PIPCameraMainActivityPip.class).setup().get();
        // The picker ignores a tap within 600 ms of the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(com.galritix.pipcamera.R.id.linearMeiTu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The picker hands back the media store uri of the photo as its path.
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        ArrayList<LocalMedia> result = new ArrayList<LocalMedia>();
        result.add(media);
        // Calls the picker's result listener directly, as the picker would when one photo is
        // confirmed.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Skips any other activities started before the collage screen.
        while (!PipCollageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(main).getNextStartedActivity();
        }
        // The content uri must have been turned into the file path that addPhoto returned, with
        // exactly one orientation for the one photo.
        assertEquals(path, intent.getStringArrayExtra("photo_id_list")[0]);
        assertEquals(1, intent.getIntArrayExtra("photo_orientation_list").length);

        Bitmap saved = save(startCollage(intent));
        // Red near both (10,10) and (1070,1070) shows that the single photo fills the saved
        // picture.
        assertColor(Color.RED, saved, 10, 10);
        assertColor(Color.RED, saved, 1070, 1070);
    }
}
