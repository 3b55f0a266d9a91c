/*
 * Drives the picture-in-picture editor under Robolectric with native graphics. Tests feed it
 * generated two-colour photos and styles written to the files folder and database, then read
 * pixels from the photo layer (iv_mov) and the composite layer (imageview_id). Every screen is
 * opened through open(), which puts the photo on the application before the activity is built. A
 * pick answers the picker by calling its result listener. waitForNewPhoto polls until the photo
 * layer holds a different bitmap object, because decoding and filtering finish off the main thread
 * and report back on the main looper.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cydadex.adpip.ConfigAd;
import com.cydadex.adpip.PipAdManage;
import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.utils.FileUtils;
import com.galritix.pipcamera.db.DBManage;
import com.galritix.pipcamera.dialogs.PipTextEditorDialogFragment;
import com.galritix.pipcamera.entity.PipEntity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.melrotec.sticker.PipStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The PIP editor on the default 320x470 window: the composite is a 320 px square, the photo a
 * 200 px square, red on its left half and blue on its right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPCameraActivityPipTest {
    /**
     * Opaque cyan is what the invert filter makes of opaque red: the channels FF, 00, 00 become
     * 00, FF, FF and the alpha stays FF.
     */
    private static final int CYAN = 0xFF00FFFF;
    /**
     * Kept so a test can take the screen through pause, stop and destroy; open() replaces it and
     * the activity.
     */
    private ActivityController<PIPCameraActivityPip> controller;
    private PIPCameraActivityPip activity;

    @Before
    public void setUp() {
        // Before each test, sets the ad configuration with all three flags false; the main-screen
        // tests show the second flag turning on a verification dialog at start.
        PipAdManage.getAdManage().setConfigAd(new ConfigAd(false, false, false));
    }

    @Test
    public void storedStylesComeFirstAndTheFrameComposesBlurAndMask() throws Exception {
        // One stored style added to the three frames the list shows without one (see the library
        // test) gives four rows.
        storeStyle("s1");
        open(photo(Color.RED, Color.BLUE));
        RecyclerView frames = activity.findViewById(R.id.pip_recyler);
        assertEquals(4, frames.getAdapter().getItemCount());
        // The stored style (mask on the top right quarter) is selected first.
        Bitmap composite = bitmapOf(R.id.imageview_id);
        // The 200 px photo fills the 320 px composite, a factor of 1.6: the photo's red half, x 0
        // to 100, covers x 0 to 160, so (40, 40) is red. (240, 40) lies in the top right quarter,
        // x 160 to 320 and y 0 to 160, where the stored mask cuts the picture away.
        assertEquals(Color.RED, composite.getPixel(40, 40));
        assertEquals(0, Color.alpha(composite.getPixel(240, 40)));
        // Blurred: across the colour edge at x 160 the two colours mix.
        int edge = composite.getPixel(165, 280);
        assertTrue(Color.red(edge) > 20 && Color.blue(edge) > 20);

        // Row 1 is a frame with a transparent centre, and its corner (300, 40) shows the photo's
        // blue right half.
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        composite = bitmapOf(R.id.imageview_id);
        assertEquals(0, Color.alpha(composite.getPixel(160, 160)));
        assertEquals(Color.BLUE, composite.getPixel(300, 40));
        // The selection highlight is read only after idling, once the list has been laid out
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frames.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    @Test
    public void withoutAPhotoThePickerOpensAndItsResultsLoadAndReplaceThePhoto() throws Exception {
        // PictureSelector ignores an open within 600 ms of the last one; the test clock starts near 0.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        open(null);
        pick(photo(Color.RED, Color.RED));
        assertEquals(Color.RED, bitmapOf(R.id.iv_mov).getPixel(10, 10));
        Bitmap composite = bitmapOf(R.id.imageview_id);
        assertEquals(Color.RED, composite.getPixel(10, 10));
        // No style is stored, so the first frame is used, and its centre (160, 160) is
        // transparent.
        assertEquals(0, Color.alpha(composite.getPixel(160, 160)));

        // A second of looper time lets the replace tap clear the picker's 600 ms window after the
        // first open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.button_pip_replace).performClick();
        // The file is kept so that a later screen can be given the very same picture.
        File blue = pick(photo(Color.BLUE, Color.BLUE));
        assertEquals(Color.BLUE, bitmapOf(R.id.iv_mov).getPixel(10, 10));
        assertEquals(Color.BLUE, bitmapOf(R.id.imageview_id).getPixel(10, 10));

        // the screen closes; a new one gets the same photo picked again
        controller.pause().stop().destroy();
        // The new screen's picker open must again be more than 600 ms after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(null);
        pick(blue);
        // The photo shown by the new screen must still be drawable after the first screen was torn
        // down.
        assertFalse(bitmapOf(R.id.iv_mov).isRecycled());
        assertEquals(Color.BLUE, bitmapOf(R.id.imageview_id).getPixel(10, 10));
    }

    @Test
    public void aStoredFrameMissingItsMaskShowsNoCompositeAndFiltersStillRun() throws Exception {
        storeStyle("s3");
        // The style's database row stays, but its mask file is gone.
        new File(FileUtils.getFilesDir(BaseApplication.getApp(), "s3"), "mask.png").delete();
        open(photo(Color.RED, Color.RED));
        RecyclerView frames = activity.findViewById(R.id.pip_recyler);
        // Switching from a working frame (row 1) to the broken stored one (row 0) shows what
        // happens to the old composite.
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap composite = bitmapOf(R.id.imageview_id);
        shadowOf(Looper.getMainLooper()).idle();
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The composite of the previous frame is recycled and none replaces it, as the stored
        // frame cannot be built without its mask.
        assertTrue(composite.isRecycled());
        assertNull(bitmapOf(R.id.imageview_id));

        activity.findViewById(R.id.button_pip_filter).performClick();
        // A second of looper time lets the filter panel show its list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView filters = activity.findViewById(R.id.pip_filter_recycler_view);
        Bitmap before = bitmapOf(R.id.iv_mov);
        filters.findViewHolderForAdapterPosition(3).itemView.performClick(); // invert
        waitForNewPhoto(before);
        // Filtering works on the photo layer even with no composite: red inverted gives cyan, and
        // the composite stays empty.
        assertEquals(CYAN, bitmapOf(R.id.iv_mov).getPixel(10, 10));
        assertNull(bitmapOf(R.id.imageview_id));
    }

    @Test
    public void aFilterAppliesToBothLayersOrOneAndRowZeroRestores() throws Exception {
        open(photo(Color.RED, Color.RED));
        activity.findViewById(R.id.button_pip_filter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView filters = activity.findViewById(R.id.pip_filter_recycler_view);
        // With no layer tab chosen, inversion reaches both layers.
        filter(filters.findViewHolderForAdapterPosition(3).itemView, CYAN, CYAN); // invert
        // After the fg tab only the photo layer keeps the inversion and the composite goes back to
        // red; the bg tab below does the reverse.
        filter(activity.findViewById(R.id.button_pip_fx_fg), CYAN, Color.RED);
        filter(activity.findViewById(R.id.button_pip_fx_bg), Color.RED, CYAN);
        // Row 0 is the unfiltered row: both layers return to the original red.
        filter(filters.findViewHolderForAdapterPosition(0).itemView, Color.RED, Color.RED);
    }

    @Test
    public void stickerGalleryHidesTheEditorUntilAPickOrBack() {
        open(photo(Color.RED, Color.RED));
        View main = activity.findViewById(R.id.layout_pip_main);
        ViewGroup container = activity.findViewById(R.id.sticker_view_container);
        activity.findViewById(R.id.button_pip_sticker).performClick();
        // 200 ms of looper time lets the gallery fragment transaction and its show complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Fragment gallery = activity.getSupportFragmentManager().findFragmentByTag("PipStickerGalleryFragment");
        assertTrue(gallery.isVisible());
        assertEquals(View.INVISIBLE, main.getVisibility());

        ((GridView) gallery.getView()).performItemClick(null, 0, 0);
        assertFalse(gallery.isVisible());
        assertEquals(View.VISIBLE, main.getVisibility());
        View sticker = container.getChildAt(0);
        assertTrue(sticker instanceof PipStickerView);
        // Down at (10, 10) and move to (30, 40) drags the sticker by 30 - 10 = 20 in x and 40 - 10
        // = 30 in y.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        assertEquals(20f, sticker.getTranslationX(), 0.01f);
        assertEquals(30f, sticker.getTranslationY(), 0.01f);

        activity.findViewById(R.id.button_pip_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // With the gallery open, back only closes the gallery: the screen stays, and no second
        // sticker is added.
        activity.onBackPressed();
        assertFalse(gallery.isVisible());
        assertEquals(View.VISIBLE, main.getVisibility());
        assertFalse(activity.isFinishing());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void textLandsInTheChosenColourAndEmptyTextAddsNothing() {
        open(photo(Color.RED, Color.RED));
        ViewGroup editorView = activity.findViewById(R.id.photoEditorView);
        // Row 2 of the colour list is red.
        typeText("Hi", 2);
        ArrayList<View> found = new ArrayList<>();
        editorView.findViewsWithText(found, "Hi", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(Color.RED, ((TextView) found.get(0)).getCurrentTextColor());
        int children = editorView.getChildCount();
        // Empty text with another colour must leave the editor's child count as it was.
        typeText("", 3);
        assertEquals(children, editorView.getChildCount());
    }

    @Test
    public void libraryResultReloadsFramesAndSaveWritesTheComposedPicture() throws Exception {
        open(photo(Color.RED, Color.BLUE));
        RecyclerView frames = activity.findViewById(R.id.pip_recyler);
        activity.findViewById(R.id.pip_online_open_lib).performClick();
        // The library screen is started for a result, so its answer can be delivered below.
        Intent library = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PIPCameraMaterialActivityPip.class.getName(), library.getComponent().getClassName());
        // Storing a style while the library screen is open stands in for a download there.
        storeStyle("s2");
        shadowOf(activity).receiveResult(library, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the list at the three frames it had.
        assertEquals(3, frames.getAdapter().getItemCount());
        shadowOf(activity).receiveResult(library, Activity.RESULT_OK, null);
        // An OK result reloads the list, picks up the new style, and selects it first, as its
        // masked corner shows.
        assertEquals(4, frames.getAdapter().getItemCount());
        assertEquals(0, Color.alpha(bitmapOf(R.id.imageview_id).getPixel(240, 40)));
        shadowOf(Looper.getMainLooper()).idle();
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The blurred colour near the seam on the top row, kept to compare with the saved file.
        int blurred = bitmapOf(R.id.imageview_id).getPixel(165, 10);
        // a file where the Camera folder belongs: nothing is written and the editor stays
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.getParentFile().mkdirs();
        // createNewFile returning true proves the blocking file did not exist before.
        assertTrue(camera.createNewFile());
        activity.getRightView(0).performClick();
        // Failure toast text; the screen stays open.
        assertEquals("保存失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        camera.delete();
        // With the blocking file gone, the same save goes through, starts the save screen and
        // finishes the editor.
        activity.getRightView(0).performClick();
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(PIPCameraSaveActivityPip.class.getName(), save.getComponent().getClassName());
        String path = save.getStringExtra("key1");
        // The name is wall_ followed by 8 digits, an underscore, 6 digits and .png.
        assertTrue(path, path.matches(".*/DCIM/Camera/wall_\\d{8}_\\d{6}\\.png"));
        assertEquals("已保存到相册!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved picture keeps the composite's 320 px size.
        assertEquals(320, saved.getWidth());
        assertEquals(blurred, saved.getPixel(165, 10));       // blurred photo around the frame
        assertEquals(Color.RED, saved.getPixel(150, 150));    // sharp photo in the window
        // (75, 160) lies on the frame's border, an opaque colour of its own.
        assertEquals(Color.rgb(200, 60, 60), saved.getPixel(75, 160)); // the frame's border
    }

    /**
     * Without a photo (null) the screen opens its picker; the looper is idled so that anything
     * posted during start-up has run.
     */
    private void open(Bitmap photo) {
        BaseApplication.getApp().setPipImage(photo);
        controller = Robolectric.buildActivity(PIPCameraActivityPip.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File pick(Bitmap photo) throws Exception {
        // System.nanoTime in the name gives each pick its own file.
        File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
        write(photo, file);
        pick(file);
        return file;
    }

    /** Answers the open picker the way PictureSelector does: its result listener gets the pick. */
    private void pick(File file) throws Exception {
        // The picker must be the activity just started, or the result below would answer nothing.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Taken before the result is delivered, so the wait ends only once a new bitmap is set.
        Bitmap before = bitmapOf(R.id.iv_mov);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        waitForNewPhoto(before);
    }

    /** Glide and the filter task answer on the main looper once their thread is done. */
    private void waitForNewPhoto(Bitmap before) throws InterruptedException {
        // Compares object identity. It gives up after 1000 rounds of 10 ms (about 10 s) without
        // failing; the caller's asserts then report.
        for (int i = 0; i < 1000 && bitmapOf(R.id.iv_mov) == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * colorRow is the position in the dialog's colour list; each call opens a new dialog from the
     * text button.
     */
    private void typeText(String text, int colorRow) {
        activity.findViewById(R.id.button_pip_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PipTextEditorDialogFragment dialog = (PipTextEditorDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PipTextEditorDialogFragment.TAG);
        View view = dialog.getView();
        ((EditText) view.findViewById(R.id.add_text_edit_text)).setText(text);
        RecyclerView colors = view.findViewById(R.id.add_text_color_picker_recycler_view);
        // The click must land on the swatch inside the row, not on the row itself.
        colors.findViewHolderForAdapterPosition(colorRow).itemView.findViewById(R.id.color_picker_view).performClick();
        // Done closes the dialog and hands the text to the editor; idling lets that run.
        view.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a filter row or Fx tab, then reads the photo layer and the composite at (10, 10). */
    private void filter(View view, int photoColor, int compositeColor) throws Exception {
        // Both shown bitmaps are captured before the click, to check they are not recycled early.
        Bitmap before = bitmapOf(R.id.iv_mov);
        Bitmap composite = bitmapOf(R.id.imageview_id);
        view.performClick();
        // the shown bitmaps stay usable until the task's results replace them
        FutureTask<Void> taskDone = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        // The serial executor runs its tasks one at a time in order, so this empty task completes
        // only after the filter task queued before it has finished its background work, while its
        // result still waits for the main looper.
        AsyncTask.SERIAL_EXECUTOR.execute(taskDone);
        taskDone.get(10, TimeUnit.SECONDS);
        assertFalse(before.isRecycled());
        assertFalse(composite.isRecycled());
        waitForNewPhoto(before);
        assertEquals(photoColor, bitmapOf(R.id.iv_mov).getPixel(10, 10));
        assertEquals(compositeColor, bitmapOf(R.id.imageview_id).getPixel(10, 10));
    }

    private Bitmap bitmapOf(int id) {
        ImageView view = activity.findViewById(id);
        // Null when the view shows nothing; otherwise the view is taken to hold a BitmapDrawable.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap photo(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The whole square is first filled with the right colour, then x 0 to 100 is painted over
        // with the left one.
        bitmap.eraseColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        new Canvas(bitmap).drawRect(0, 0, 100, 200, paint);
        return bitmap;
    }

    /** A downloaded style: a 100 px shade with a 50 px mask on its top right quarter. */
    private static void storeStyle(String id) throws Exception {
        // Each style has its own folder, named by its id, inside the app's files folder.
        File dir = new File(FileUtils.getFilesDir(BaseApplication.getApp(), id));
        Bitmap mask = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
        write(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), new File(dir, "shade.png"));
        write(mask, new File(dir, "mask.png"));
        write(mask, new File(dir, "icon.png"));
        // The database row names the three files, so the frame list can load the style from its
        // folder.
        DBManage.getInstance(BaseApplication.getApp()).insertPIPCamera(id,
                new PipEntity(50, 0, "icon.png", "mask.png", "shade.png", id));
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the pixels read back are the ones written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
