/*
 * Builds a collage screen from photo paths handed over in the intent. onCreate decodes each path
 * into bitmapList, then either renders a fixed-size grid bitmap once and shows it, or adds one
 * touch-movable ImageView per photo to a square container. The mode flag read in onCreate also
 * decides what saveCollage writes: the grid bitmap as it is, or the container captured as laid
 * out. A saved picture is scanned and its path handed to PipMitoSaveActivityPip.
 */
package com.melrotec.collagelib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydadex.library.utils.DateUtils;
import com.cydadex.library.utils.ToastUtils;
import com.galritix.pipcamera.PipMitoSaveActivityPip;
import com.melrotec.R;
import com.melrotec.gallerylib.PipGalleryUtility;
import com.myandroid.views.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lays out the photos carried in "photo_id_list" (file paths, turned by "photo_orientation_list"
 * degrees): tiled in a square grid, or with "is_scrap_book" as pieces on a plain background that
 * move and scale by touch. Save writes the picture into DCIM/Camera.
 */
public class PipCollageActivity extends AppCompatActivity {
    /**
     * Side of the grid picture in pixels, independent of the screen; cells and decode sizes are
     * fractions of it.
     */
    private static final int COLLAGE_SIZE = 1080;
    private static final int COLLAGE_GAP = 4;

    private boolean isScrapBook = false;
    private FrameLayout collageContainer;
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    private Bitmap collageBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_collage);
        // The two arrays are read in step by index, so the orientation array must be at least as
        // long as the path array.
        String[] pathList = getIntent().getStringArrayExtra("photo_id_list");
        int[] orientationList = getIntent().getIntArrayExtra("photo_orientation_list");
        isScrapBook = getIntent().getBooleanExtra("is_scrap_book", false);

        ((TextView) findViewById(R.id.collage_title)).setText(isScrapBook ? "剪贴" : "拼图");
        collageContainer = findViewById(R.id.collage_container);
        // The working area is a square as wide as the screen.
        int size = getResources().getDisplayMetrics().widthPixels;
        collageContainer.getLayoutParams().height = size;

        // Max with 1 keeps the column count at least 1 when no paths arrive, so COLLAGE_SIZE /
        // columns never divides by zero; 9 paths give 3 columns and a decode size of 360.
        int columns = (int) Math.ceil(Math.sqrt(Math.max(1, pathList.length)));
        for (int i = 0; i < pathList.length; i++) {
            Bitmap bitmap = PipGalleryUtility.decodeBitmap(pathList[i], orientationList[i],
                    isScrapBook ? size / 2 : COLLAGE_SIZE / columns);
            // Photos that fail to decode are dropped, so later photos shift down and the grid lays
            // out only the decoded ones.
            if (bitmap != null) {
                bitmapList.add(bitmap);
            }
        }

        if (isScrapBook) {
            addScrapbookPieces(size);
        } else {
            // The grid is kept in a field so saving writes this COLLAGE_SIZE picture, not the
            // view's screen-sized rendering.
            collageBitmap = createCollage();
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(collageBitmap);
            collageContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        findViewById(R.id.collage_back).setOnClickListener(onClickListener);
        findViewById(R.id.collage_save).setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.collage_back) {
                finish();
            } else if (id == R.id.collage_save) {
                saveCollage();
            }
        }
    };

    /**
     * Tiles the photos in a square of COLLAGE_SIZE pixels, columns x rows cells; each photo is
     * cropped around its centre to fill its cell.
     */
    private Bitmap createCollage() {
        // With no photos the count is 1, giving one cell and a plain white square.
        int count = Math.max(1, bitmapList.size());
        int columns = (int) Math.ceil(Math.sqrt(count));
        // Ceiling division: 5 photos give 3 columns and (5 + 2) / 3 = 2 rows, so cells are 360 by
        // 540.
        int rows = (count + columns - 1) / columns;
        float cellWidth = (float) COLLAGE_SIZE / columns;
        float cellHeight = (float) COLLAGE_SIZE / rows;
        Bitmap collage = Bitmap.createBitmap(COLLAGE_SIZE, COLLAGE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < bitmapList.size(); i++) {
            Bitmap bitmap = bitmapList.get(i);
            // Photo i sits in column i % columns and row i / columns, inset by COLLAGE_GAP on each
            // side; photo 4 of 5 gets 364, 544, 716, 1076.
            RectF cell = new RectF((i % columns) * cellWidth + COLLAGE_GAP, (i / columns) * cellHeight + COLLAGE_GAP,
                    (i % columns + 1) * cellWidth - COLLAGE_GAP, (i / columns + 1) * cellHeight - COLLAGE_GAP);
            // The larger ratio makes the photo cover the cell, and the source is the centred part
            // with the cell's aspect; a 1000 by 1000 photo in a 352 by 532 cell uses scale 0.532
            // and source 169, 0, 831, 1000.
            float scale = Math.max(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
            float srcWidth = cell.width() / scale;
            float srcHeight = cell.height() / scale;
            float left = (bitmap.getWidth() - srcWidth) / 2;
            float top = (bitmap.getHeight() - srcHeight) / 2;
            Rect src = new Rect(Math.round(left), Math.round(top), Math.round(left + srcWidth), Math.round(top + srcHeight));
            canvas.drawBitmap(bitmap, src, cell, paint);
        }
        return collage;
    }

    /**
     * Each photo becomes a piece fitted in half the square, spread along the diagonal from the top
     * left, which one finger drags and two fingers scale.
     */
    private void addScrapbookPieces(int size) {
        int pieceSize = size / 2;
        int count = bitmapList.size();
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = bitmapList.get(i);
            // The smaller ratio fits the whole photo inside the piece square: 800 by 400 in 540
            // becomes 540 by 270.
            float scale = Math.min((float) pieceSize / bitmap.getWidth(), (float) pieceSize / bitmap.getHeight());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale));
            // Pieces step evenly from 0 to size - pieceSize along the diagonal: with size 1080 and
            // 3 photos they start at 0, 270 and 540, and a lone photo is centred at 270.
            int offset = count > 1 ? (size - pieceSize) * i / (count - 1) : (size - pieceSize) / 2;
            params.leftMargin = offset;
            params.topMargin = offset;
            ImageView piece = new ImageView(this);
            piece.setScaleType(ImageView.ScaleType.FIT_XY);
            piece.setImageBitmap(bitmap);
            piece.setOnTouchListener(new MultiTouchListener());
            collageContainer.addView(piece, params);
        }
    }

    private void saveCollage() {
        Bitmap bitmap = collageBitmap;
        if (isScrapBook) {
            // The pieces are drawn as they stand on screen, moved and scaled.
            bitmap = Bitmap.createBitmap(collageContainer.getWidth(), collageContainer.getHeight(), Bitmap.Config.ARGB_8888);
            // The capture is at container size, so a saved scrapbook is as many pixels wide as the
            // screen.
            collageContainer.draw(new Canvas(bitmap));
        }
        String fatherPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        File folder = new File(fatherPath);
        if (!folder.exists()) {
            // If the folder cannot be made, opening the stream fails and the catch reports it.
            folder.mkdirs();
        }
        File file = new File(fatherPath, "collage_" + DateUtils.getDate(new Date(), DateUtils.DATE_FORMAT_12) + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
            ToastUtils.showToast("已保存到相册!");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败!");
            // Returning here keeps the activity open and skips the saved-picture screen.
            return;
        }
        PipMitoSaveActivityPip.start(this, file.getPath());
        finish();
    }
}
