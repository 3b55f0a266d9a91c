/*
 * Shows a preview of each image filter; mData holds drawable ids and filterLists holds filter
 * types, both read by the same position. Row 0 is the no-filter entry and shows its drawable as
 * is. Every other row shows a GPUImage render of one shared sample bitmap, made with the filter
 * type at that row's index. A click sends the position and a new filter, or null for row 0, to the
 * listener and then moves the selection to that row.
 */
package com.galritix.pipcamera.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.galritix.pipcamera.R;
import com.galritix.pipcamera.databinding.PipRecyclerViewItemBinding;
import com.melrotec.lyrebirdlibrary.PipGPUImageFilterTools;
import com.cydadex.library.adapter.BaseAdapter;
import com.cydadex.library.adapter.ViewHolder;
import com.cydadex.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class PIPCameraFilterViewAdapter extends BaseAdapter<Integer> {
    /**
     * Starts at 0, so the no-filter row is selected until the user picks another.
     */
    private int selectItemPosition = 0;
    private Bitmap sampleBitmap;
    /**
     * Read once when the adapter is built. Row n uses filterLists.get(n), so this list needs at
     * least as many entries as mData.
     */
    private List<PipGPUImageFilterTools.FilterType> filterLists = PipGPUImageFilterTools.INSTANCE.getFilterLists().getFilters();

    /**
     * Frees the sample bitmap. After this, rows other than 0 are bound without any preview, since
     * onBindViewHolder skips them while sampleBitmap is null.
     */
    public void destroyBitmap() {
        if (!this.sampleBitmap.isRecycled()) {
            this.sampleBitmap.recycle();
        }
        this.sampleBitmap = null;
    }

    public PIPCameraFilterViewAdapter() {
        // Decoded through the application's resources, so no Context has to be passed in. The one
        // bitmap is the source for every filtered preview.
        this.sampleBitmap = BitmapFactory.decodeResource(BaseApplication.getApp().getResources(), R.mipmap.pip_filter_default);
    }

    public List<PipGPUImageFilterTools.FilterType> getFilterLists() {
        return this.filterLists;
    }

    public void setSelectItemPosition(int position) {
        this.selectItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PipRecyclerViewItemBinding binding = (PipRecyclerViewItemBinding) inflate(parent.getContext(), R.layout.pip_recycler_view_item);
        ViewHolder viewHolder = new ViewHolder(binding.getRoot(), false);
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final PipRecyclerViewItemBinding binding = (PipRecyclerViewItemBinding) viewHolder.getBinding();
        final int mId = this.mData.get(position).intValue();
        // Only row 0 uses mId as its image. On other rows the id is read but the picture comes
        // from the filter render.
        if (position == 0) {
            binding.pipRecycleImageView.setImageResource(mId);
        } else {
            if (this.sampleBitmap != null) {
                List<GPUImageFilter> filters = new ArrayList<>();
                // A new filter object is built on each bind for the type at this row's index, e.g.
                // position 3 uses filterLists.get(3).
                GPUImageFilter filter = PipGPUImageFilterTools.INSTANCE.createFilterForType(BaseApplication.getApp(), this.filterLists.get(position));
                filters.add(filter);
                // The rendered bitmap arrives through the response callback, and the image view is
                // set there rather than when this call returns.
                GPUImage.getBitmapForMultipleFilters(this.sampleBitmap, filters, new GPUImage.ResponseListener<Bitmap>() {
                    @Override
                    public void response(Bitmap bitmap) {
                        binding.pipRecycleImageView.setImageBitmap(bitmap);
                    }
                });
            }
        }
        // Set on every bind because holders are reused and would otherwise keep a stale selected
        // state.
        if (this.selectItemPosition == position) {
            binding.getRoot().setSelected(true);
        } else {
            binding.getRoot().setSelected(false);
        }
        binding.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GPUImageFilter gpuImageFilter;
                if (PIPCameraFilterViewAdapter.this.onItemClickListener != null) {
                    // Index 0 sends null, which means no filter. Every other index sends a fresh
                    // filter of that row's type, separate from the one used for the preview.
                    if (position > 0) {
                        gpuImageFilter = PipGPUImageFilterTools.INSTANCE.createFilterForType(BaseApplication.getApp(), PIPCameraFilterViewAdapter.this.filterLists.get(position));
                    } else {
                        gpuImageFilter = null;
                    }
                    PIPCameraFilterViewAdapter.this.onItemClickListener.onItemClick(position, gpuImageFilter);
                    // The selection moves only when a listener is set. Because
                    // setSelectItemPosition refreshes the whole list, every preview is rendered
                    // again after a click.
                    PIPCameraFilterViewAdapter.this.setSelectItemPosition(position);
                }
            }
        });
        binding.executePendingBindings();
    }
}
