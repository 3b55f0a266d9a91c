/*
 * Backs a GridView with PipGridViewItem cells, drawing folder cells as a labelled text block and
 * image cells as a tappable preview with a selection badge. Each thumbnail is decoded on an
 * AsyncTask. The ImageView first gets an AsyncDrawable that shows the placeholder and weakly
 * points at its task, so a recycled view can find, compare and cancel its earlier load. A finished
 * task sets its bitmap only if it is still the task linked to that view, which stops out-of-order
 * results from landing in reused cells.
 */
package com.melrotec.gallerylib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotec.R;
import com.cydadex.library.utils.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class PipMyGridAdapter extends BaseAdapter {
    private static final String TAG = "PipMyGridAdapter";

    List<PipGridViewItem> items;
    LayoutInflater inflater;
    Context context;
    Bitmap placeHolder;

    GridView gridView;

    /**
     * Photo-count label read from resources in the constructor; getView replaces a null value with
     * "%d".
     */
    String countStr = null;

    public PipMyGridAdapter(Context context, List<PipGridViewItem> items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        // Decoded once and shared by every AsyncDrawable, so each pending cell shows the same
        // placeholder.
        placeHolder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;

        countStr = context.getString(R.string.gallery_photos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and getView also passes the position to loadBitmap as
        // the task key.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // holder pattern
        ViewHolder holder = null;


        // Child views are looked up only for newly inflated cells; recycled cells reuse the holder
        // kept in the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, null);

            holder = new ViewHolder();

            holder.imagePreview = convertView
                    .findViewById(R.id.imagePreview);
            holder.textPath = convertView
                    .findViewById(R.id.textView_path);
            holder.imageView = convertView
                    .findViewById(R.id.imageView);
            holder.textContainer = convertView
                    .findViewById(R.id.grid_item_text_container);

            holder.selectedCount = convertView
                    .findViewById(R.id.textViewSelectedItemCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String folder = items.get(position).getFolderName();

        // A non-empty folder name marks a folder cell; a null or empty name marks a single image
        // cell, which the else branch handles. isDirectory is not consulted here.
        if (folder != null && folder.length() != 0) {

            // Visibility is switched only when it differs, so a recycled view from the other cell
            // kind is brought back to this layout.
            if (holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
                holder.imagePreview.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(folder)) {
                // Known folders get fixed labels. The Downloads check compares against the full
                // public Downloads path, while the other checks compare bare folder names.
                if (folder.equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath())) {
                    holder.textPath.setText("下载");
                } else if (folder.equals("Pictures")) {
                    holder.textPath.setText("相册");
                } else if (folder.equals("Camera")) {
                    holder.textPath.setText("相机");
                } else if (folder.equals("Screenshots")) {
                    holder.textPath.setText("截图");
                } else if (folder.equals("WeiXin")) {
                    holder.textPath.setText("微信");
                } else {
                    holder.textPath.setText(folder);
                }
            } else {
                holder.textPath.setText(items.get(position).getFolderName());
            }

            if (countStr == null) {
                countStr = "%d";
            }
            // Folder cells never show the selection badge, so a badge left visible by a recycled
            // image cell is hidden.
            if (holder.selectedCount.getVisibility() == View.VISIBLE) {
                holder.selectedCount.setVisibility(View.INVISIBLE);
            }
        } else {

            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
                holder.imagePreview.setVisibility(View.VISIBLE);
            }

            // The badge shows the count only when it is positive, so 3 shows "3". Zero hides it
            // with INVISIBLE, which keeps its layout space.
            if (items.get(position).selectedItemCount > 0) {
                holder.selectedCount.setText("" + items.get(position).selectedItemCount);
                if (holder.selectedCount.getVisibility() == View.INVISIBLE) {
                    holder.selectedCount.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.selectedCount.getVisibility() == View.VISIBLE) {
                    holder.selectedCount.setVisibility(View.INVISIBLE);
                }
            }

            // A fresh listener is set on every bind, so the captured position matches the current
            // item and not an earlier one that used this view.
            holder.imagePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.openFile(context, items.get(position).imageIdForThumb, "image/jpeg");
                }
            });

        }

        // The thumbnail load runs for both cell kinds, keyed by position.
        loadBitmap(position, holder.imageView, items.get(position));
        return convertView;
    }

    /**
     * Starts a load only when cancelPotentialWork finds no pending load with the same key. The
     * placeholder drawable is attached before execute, so a later bind of this view can find the
     * task.
     */
    public void loadBitmap(long id, ImageView imageView, PipGridViewItem item) {
        if (cancelPotentialWork(id, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView, item);
            final AsyncDrawable asyncDrawable =
                    new AsyncDrawable(context.getResources(), placeHolder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(id);
        }
    }

    static class ViewHolder {
        ImageView imagePreview;
        ImageView imageView;
        TextView textPath;
        View textContainer;

        TextView selectedCount;
    }

    /**
     * Loads one item's thumbnail off the UI thread; data holds the key it was started with so that
     * cancelPotentialWork can compare it.
     */
    class BitmapWorkerTask extends AsyncTask<Long, Void, Bitmap> {
        private final WeakReference<ImageView> imageViewReference;
        private PipGridViewItem item;
        private long data = 0;


        public BitmapWorkerTask(ImageView imageView, PipGridViewItem item) {
            // Use a WeakReference to ensure the ImageView can be garbage collected
            imageViewReference = new WeakReference<ImageView>(imageView);
            this.item = item;
        }

        // Decode image in background.
        @Override
        protected Bitmap doInBackground(Long... params) {
            // Set only once the background work begins, so until then data stays 0 and
            // cancelPotentialWork treats the task as replaceable.
            data = params[0];

            return item.getImage();
        }

        // Once complete, see if ImageView is still around and set bitmap.
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A cancelled task drops its result, so it cannot overwrite a newer image.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null) {
                // A recycled bitmap cannot be drawn, so the result is ignored.
                if (bitmap.isRecycled()) {
                    return;
                }
                final ImageView imageView = imageViewReference.get();
                final BitmapWorkerTask bitmapWorkerTask =
                        getBitmapWorkerTask(imageView);
                // Checks against the task now attached to the view; if the view was rebound to
                // another position, this stale bitmap is dropped.
                if (this == bitmapWorkerTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Placeholder drawable that holds a weak link back to the task loading the real image, so the
     * drawable does not keep the task reachable.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference =
                    new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Returns true when a new load should start. For example, a view bound to position 5 whose
     * task has data 2 cancels that task and returns true, while data 5 returns false.
     */
    public static boolean cancelPotentialWork(long data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final long bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == 0 || bitmapData != data) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * Finds the task through the view's current drawable. Returns null for a null view or for any
     * drawable that is not an AsyncDrawable, such as the bitmap set once loading finishes.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }
}
