/*
 * Shows a list of filter choices as image rows, highlights one selected row by background, and
 * reports selection changes. onCreateViewHolder makes the adapter the click handler of every row.
 * onClick finds the clicked row's position through the attached RecyclerView, clears the old row,
 * builds that position's GPUImage filter and notifies both listeners. setSelectedView does the
 * same recoloring from code. One position indexes iconList and filterLists together, and
 * selectedIndex is the state that binding, clicks and setSelectedView share.
 */
package com.melrotec.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrotec.R;
import com.cydadex.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class RecyclerFilterAdapter extends RecyclerView.Adapter<RecyclerFilterAdapter.ViewHolder> implements View.OnClickListener {
    private final static String TAG = "RecyclerFilterAdapter";

    /**
     * One entry per row: its length is the item count, and each position also indexes filterLists
     * when a filter is built.
     */
    public int[] iconList;
    RecyclerView recyclerView;
    RecyclerAdapterIndexChangedListener listener;
    SelectedIndexChangedListener selectedIndexChangedListener;
    private int selectedIndex;
    int colorDefault;
    int colorSelected;

    private Bitmap sampleBitmap = null;
    /**
     * Rows with a position strictly greater than this get the pro badge, and only while showAds is
     * true.
     */
    int proIndex = 100;
    boolean showAds = false;
    /**
     * Read once, when the adapter is created; position n of the list pairs with row n.
     */
    private List<PipGPUImageFilterTools.FilterType> filterLists = PipGPUImageFilterTools.INSTANCE.getFilterLists().getFilters();

    /**
     * @param iconList
     * @param listener
     * @param colorDefault
     * @param colorSelected
     * @param proIndex      当前滤镜加入Pro的index
     * @param showAds       是否展示广告
     * @param sampleBitmap     展示的图片库
     */
    public RecyclerFilterAdapter(int[] iconList, RecyclerAdapterIndexChangedListener listener, int colorDefault, int colorSelected, int proIndex, boolean showAds, Bitmap sampleBitmap) {
        this.iconList = iconList;
        this.listener = listener;
        this.colorDefault = colorDefault;
        this.colorSelected = colorSelected;
        this.proIndex = proIndex;
        this.showAds = showAds;
        this.sampleBitmap = sampleBitmap;
    }

    public void setSampleBitmap(Bitmap sampleBitmap) {
        this.sampleBitmap = sampleBitmap;
    }

    public void setSelectedIndexChangedListener(SelectedIndexChangedListener listener) {
        this.selectedIndexChangedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index and calls selectedIndexChangedListener, which must already be set; no
     * row is recolored here.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        selectedIndexChangedListener.selectedIndexChanged(selectedIndex);
    }

    /**
     * Only swaps the array; the adapter sends no change notification here.
     */
    public void setData(int[] list) {
        iconList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lyrebird_library_viewitem, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.setRecyclerAdapterIndexChangedListener(listener);

        // onClick reads recyclerView, so the adapter must be attached to a RecyclerView before any
        // click.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean isPro = false;
        // Example: with proIndex 3 and showAds true, rows 4, 5 and on get the badge, and row 3
        // does not.
        if (showAds == true && position > proIndex) {
            isPro = true;
        }
        holder.setItem(iconList[position], isPro, position);

        // Both branches set a background, so a recycled view never keeps the highlight of the row
        // it showed before.
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(colorSelected);
        } else {
            holder.itemView.setBackgroundResource(colorDefault);
        }
    }

    @Override
    public int getItemCount() {
        return iconList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView proImageView;
        RecyclerAdapterIndexChangedListener viewHolderListener;

        public void setRecyclerAdapterIndexChangedListener(RecyclerAdapterIndexChangedListener listener) {
            viewHolderListener = listener;
        }

        /**
         * Position 0, or a null sampleBitmap, shows the static icon. Other positions run sampleBitmap
         * through that position's filter and show the result in the response callback.
         */
        public void setItem(int icon, boolean isPro, int position) {
            // Row 0 always shows its icon and has no filter, which matches onClick passing a null
            // filter for position 0.
            if (position >= 1 && sampleBitmap != null) {
                List<GPUImageFilter> addFilterList = new ArrayList<GPUImageFilter>();
                // A new filter is created on every bind, and sampleBitmap is rendered through it
                // for the preview.
                addFilterList.add(PipGPUImageFilterTools.INSTANCE.createFilterForType(BaseApplication.getApp(),
                        filterLists.get(position)));

                GPUImage.getBitmapForMultipleFilters(sampleBitmap, addFilterList, new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap item) {
                        imageView.setImageBitmap(item);
                    }
                });
            } else {
                imageView.setImageResource(icon);
            }
            if (isPro == true) {
                proImageView.setImageResource(R.drawable.pro);
            } else {
                proImageView.setImageDrawable(null);
            }
        }


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filter_image);
            proImageView = itemView.findViewById(R.id.pro_imageview);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    View selectedListItem;

    @Override
    public void onClick(View v) {
        // Depends on recyclerView set in onAttachedToRecyclerView.
        int position = recyclerView.getChildPosition(v);

        // The old row is found by selectedIndex; if it is not laid out the lookup gives null and
        // nothing is reset.
        RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForPosition(selectedIndex);
        if (previousHolder != null && previousHolder.itemView != null) {
            previousHolder.itemView.setBackgroundResource(colorDefault);
        }

        GPUImageFilter filter = null;
        // Position 0 leaves filter null, and listeners receive null for that row.
        if(position > 0){
            filter = PipGPUImageFilterTools.INSTANCE.createFilterForType(BaseApplication.getApp(),
                    filterLists.get(position));
        }

        // The selection listener hears first, then the row is colored, then listener gets the
        // position and filter; both listeners must be non-null.
        if (selectedListItem != null) {
            selectedIndex = position;
            selectedIndexChangedListener.selectedIndexChanged(position);
            v.setBackgroundResource(colorSelected);
            selectedListItem = v;
            listener.onIndexChanged(position,filter);
        } else {
            selectedIndex = position;
            selectedIndexChangedListener.selectedIndexChanged(position);
            v.setBackgroundResource(colorSelected);
            selectedListItem = v;
            listener.onIndexChanged(position,filter);
        }
    }

    /**
     * Recolors rows and then stores the index, but only the selection listener is told; listener
     * gets no onIndexChanged call.
     */
    public void setSelectedView(int selectedIndex) {
        // Rows are looked up by adapter position, since a recycled view may now show another row.
        View oldView = recyclerView.getLayoutManager().findViewByPosition(this.selectedIndex);
        if (oldView != null) {
            oldView.setBackgroundResource(colorDefault);
        }
        // A row that is not laid out has no view; only the stored index changes then.
        View newView = recyclerView.getLayoutManager().findViewByPosition(selectedIndex);
        selectedListItem = newView;
        if (newView != null) {
            newView.setBackgroundResource(colorSelected);
        }
        // Runs last because the old row above is found through the field's old value, which this
        // call replaces.
        setSelectedIndex(selectedIndex);
    }

    /**
     * Receives the clicked position and its filter, or null for position 0.
     */
    public interface RecyclerAdapterIndexChangedListener {
        void onIndexChanged(int index, GPUImageFilter filter);
    }

    public interface SelectedIndexChangedListener {
        void selectedIndexChanged(int index);
    }
}
