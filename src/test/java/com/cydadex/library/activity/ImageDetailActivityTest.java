/*
 * Checks that the image detail screen opens on the page the caller asked for and shows that file's
 * picture. It also checks that the page counter follows the pager and that the back icon closes
 * the screen. Three 16x16 PNGs of solid red, green and blue are written to a temporary folder, so
 * a single pixel tells the pages apart.
 */
package com.cydadex.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydadex.library.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void opensAtGivenPageTurnsAndGoesBack() throws Exception {
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            File file = mFolder.newFile("photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getPath());
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView thumb = new ImageView(caller);
        caller.setContentView(thumb);
        // Index 1 asks for the second of three paths, so the counter should read 2/3: the
        // zero-based position plus one, over the count.
        ImageDetailActivity.start(caller, thumb, paths, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.mViewPager);
        TextView counter = activity.findViewById(R.id.textPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", counter.getText().toString());

        // The page in view holds the second file's picture once Glide has loaded it.
        View page = null;
        // The pager also keeps neighbouring pages as children. The page in view is the one whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        ImageView photo = page.findViewById(R.id.imagePhoto);
        // Glide decodes off the main thread, so this polls up to 500 times at 10 ms apart, about 5
        // s. Each pass idles the main looper so a delivered result can reach the view.
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Pixel (0,0) being green proves that the second file, not a neighbouring one, is on
        // screen.
        assertEquals(Color.GREEN, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));

        // The counter is read straight after each setCurrentItem with no idle, so the page change
        // updates it synchronously.
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", counter.getText().toString());

        // Finishing is checked only after idling the main looper, which runs anything the click
        // queued.
        activity.findViewById(R.id.imageBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
