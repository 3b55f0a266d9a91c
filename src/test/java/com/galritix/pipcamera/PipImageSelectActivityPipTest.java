/*
 * Tests the photo picker: it lists albums, opens one, lets the user pick photos up to a limit of
 * 9, and passes the picks to the collage screen. A media provider registered under the authority
 * "media" answers the screen's queries from a static list of rows. setUp clears those rows and
 * adds three small one-colour PNGs in two buckets, so album counts, thumbnails and the extras sent
 * on can be checked against known files. Graphics run in native mode so that bitmaps are really
 * decoded and a thumbnail's pixel colour can be read.
 */
package com.galritix.pipcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotec.collagelib.PipCollageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PipImageSelectActivityPipTest {

    /**
     * The device's media store: rows of _id, bucket_id, bucket_display_name, _data, orientation,
     * answering a whole-table query, `_id=?`, or a row's own uri.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so that rows added by the test reach the instance Robolectric creates; each row
         * follows the order of columns in query, and setUp clears it because it outlives each
         * test.
         */
        public static final List<Object[]> ROWS = new ArrayList<Object[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = {"_id", "bucket_id", "bucket_display_name", "_data", "orientation"};
            // The cursor has just the requested columns, in the requested order; a requested name
            // outside columns gives index -1 and the row lookup throws, so projection must be
            // non-null and within these five names.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                String id = String.valueOf(row[0]);
                // A uri ending in "media" means the whole table; any other last segment is read as
                // a row id and only that row matches.
                boolean byUri = !uri.getLastPathSegment().equals("media");
                // Of the selection only the first argument is used, compared with the id;
                // sortOrder is ignored, so rows come back in the order they were added.
                if ((byUri && !id.equals(uri.getLastPathSegment())) || (args != null && !id.equals(args[0]))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row[Arrays.asList(columns).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * Adds a row for a new photo file, width x height in one colour.
         */
        public static String addPhoto(long id, String bucket, int color, int width, int height, int orientation) throws Exception {
            // The file goes to the app's external files folder for the bucket, named by id, e.g.
            // Camera/1.png.
            File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(bucket), id + ".png");
            file.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(color);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // bucket_id is the bucket name's hashCode, so photos added with the same bucket name
            // share one album.
            ROWS.add(new Object[]{id, bucket.hashCode(), bucket, file.getPath(), orientation});
            return file.getPath();
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private String mRedPath;
    private String mBluePath;

    @Before
    public void setUp() throws Exception {
        // ROWS is static, so rows from earlier tests are cleared before the provider is set up
        // again.
        MediaProvider.ROWS.clear();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Camera holds a red photo at orientation 0 and a blue one at 90; Other holds one green
        // photo; sizes stay small since only the centre colour is read.
        mRedPath = MediaProvider.addPhoto(1, "Camera", Color.RED, 40, 20, 0);
        mBluePath = MediaProvider.addPhoto(2, "Camera", Color.BLUE, 40, 20, 90);
        MediaProvider.addPhoto(3, "Other", Color.GREEN, 20, 20, 0);
    }

    private PipImageSelectActivityPip startSelect(boolean isScrapbook) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records the intent on the host; the picker is then built from that intent, so
        // it sees the extras start put in.
        PipImageSelectActivityPip.start(main, false, isScrapbook, false);
        PipImageSelectActivityPip activity = Robolectric.buildActivity(PipImageSelectActivityPip.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private GridView grid(Activity activity) {
        return activity.findViewById(com.melrotec.R.id.gallery_grid);
    }

    private void tap(GridView grid, int position) {
        // The child index equals the adapter position only while the grid shows its first rows,
        // which holds for these short lists.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int thumbnailColor(GridView grid, int position) throws Exception {
        ImageView image = grid.getChildAt(position).findViewById(com.melrotec.R.id.imageView);
        // The placeholder is a subclass of BitmapDrawable; the thumbnail comes in a plain one.
        for (int i = 0; i < 100 && image.getDrawable().getClass() != BitmapDrawable.class; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no plain BitmapDrawable arrives within about 2 s (100 rounds of 20 ms), this cast
        // fails the test.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The photos are one colour, so the centre pixel alone tells which one the thumbnail
        // shows.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void listsAlbumsOpensOnePicksTwoAndGoesOnToCollage() throws Exception {
        PipImageSelectActivityPip activity = startSelect(false);
        GridView grid = grid(activity);
        assertEquals("相册", text(activity, com.melrotec.R.id.gallery_title));
        assertEquals(2, grid.getCount());
        // The album row shows 相机 for the Camera bucket, while the album screen below takes the
        // bucket name as its title.
        assertEquals("相机", ((TextView) grid.getChildAt(0).findViewById(com.melrotec.R.id.textView_path)).getText().toString());
        // Row 1 is the Other album; its only photo is green, so its cover must be that photo.
        assertEquals(Color.GREEN, thumbnailColor(grid, 1));

        tap(grid, 0);
        grid = grid(activity);
        assertEquals("Camera", text(activity, com.melrotec.R.id.gallery_title));
        assertEquals(2, grid.getCount());
        // Inside Camera the second row is photo 2, the blue one.
        assertEquals(Color.BLUE, thumbnailColor(grid, 1));
        tap(grid, 0);
        tap(grid, 1);
        grid = grid(activity);
        // The badge on the second pick reads 1 while the counter shows 2 of 9.
        assertEquals("1", ((TextView) grid.getChildAt(1).findViewById(com.melrotec.R.id.textViewSelectedItemCount)).getText().toString());
        assertEquals("已选择 2/9", text(activity, com.melrotec.R.id.gallery_selected_count));

        activity.findViewById(com.melrotec.R.id.gallery_ok).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PipCollageActivity.class.getName(), intent.getComponent().getClassName());
        // Paths and orientations follow the order of picking: red at 0 degrees, then blue at 90.
        assertTrue(Arrays.equals(new String[]{mRedPath, mBluePath}, intent.getStringArrayExtra("photo_id_list")));
        assertTrue(Arrays.equals(new int[]{0, 90}, intent.getIntArrayExtra("photo_orientation_list")));
        // Default true, so the assertion checks that the false passed to start is sent on.
        assertFalse(intent.getBooleanExtra("is_scrap_book", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneWithoutPicksAndPickPastTheLimitAreRefused() {
        PipImageSelectActivityPip activity = startSelect(false);
        activity.findViewById(com.melrotec.R.id.gallery_ok).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Opens Other, whose only photo is tapped ten times below: the same photo counts again on
        // each tap, so the first nine are taken and the tenth brings the limit toast.
        tap(grid(activity), 1);
        GridView grid = grid(activity);
        for (int i = 0; i < 10; i++) {
            tap(grid, 0);
        }
        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择 9/9", text(activity, com.melrotec.R.id.gallery_selected_count));
        activity.findViewById(com.melrotec.R.id.gallery_ok).performClick();
        assertEquals(9, shadowOf(activity).getNextStartedActivity().getStringArrayExtra("photo_id_list").length);
    }

    @Test
    public void backFromAlbumReturnsToListThenCloses() {
        PipImageSelectActivityPip activity = startSelect(true);
        tap(grid(activity), 0);
        assertEquals("Camera", text(activity, com.melrotec.R.id.gallery_title));

        // Back inside an album returns to the album list instead of closing.
        activity.onBackPressed();
        assertEquals("相册", text(activity, com.melrotec.R.id.gallery_title));
        assertEquals(2, grid(activity).getCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
