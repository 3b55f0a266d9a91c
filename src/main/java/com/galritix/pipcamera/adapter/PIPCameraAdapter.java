/*
 * Binds each PipEntity in the inherited mData list to a pip_recycler_view_item row. It shows the
 * entity's thumbnail and marks the row whose index equals selectItemPosition. A click is forwarded
 * with its position and entity to the inherited onItemClickListener. A click does not move the
 * selection; the caller has to call setSelectItemPosition for that.
 */
package com.galritix.pipcamera.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.galritix.pipcamera.R;
import com.galritix.pipcamera.databinding.PipRecyclerViewItemBinding;
import com.galritix.pipcamera.entity.PipEntity;
import com.cydadex.library.adapter.BaseAdapter;
import com.cydadex.library.adapter.ViewHolder;
import com.cydadex.library.image.ImageLoader;
import com.cydadex.library.utils.FileUtils;

import java.io.File;

/**
 * Shows the picture-in-picture frame thumbnails, with one row marked as selected. Which row that
 * is comes from selectItemPosition, not from the data.
 */
public class PIPCameraAdapter extends BaseAdapter<PipEntity> {
    private int selectItemPosition = 0;

    /**
     * Every row is rebound, so the row that was selected before is cleared as well. A position
     * that matches no row leaves every row unselected.
     */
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
        PipRecyclerViewItemBinding binding = (PipRecyclerViewItemBinding) viewHolder.getBinding();
        final PipEntity mPipEntity = this.mData.get(position);
        // Icons from the files area are looked up by iconUrl inside the directory that FileUtils
        // gives for the entity's id; other entities use the bundled drawable in iconId.
        if (mPipEntity.isFromSdCard) {
            File pipDir = new File(FileUtils.getFilesDir(binding.pipRecycleImageView.getContext(), mPipEntity.id));
            File iconFile = new File(pipDir.getPath(), mPipEntity.iconUrl);
            ImageLoader.displayImage(binding.pipRecycleImageView, iconFile.getPath());
        } else {
            binding.pipRecycleImageView.setImageResource(mPipEntity.iconId);
        }
        // Both branches are needed because holders are reused, and a recycled row would otherwise
        // keep its old selected state.
        if (this.selectItemPosition == position) {
            binding.getRoot().setSelected(true);
        } else {
            binding.getRoot().setSelected(false);
        }
        // The listener is set again on every bind so that the captured position and entity match
        // the row now shown. With no listener set, a click does nothing.
        binding.linearItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PIPCameraAdapter.this.onItemClickListener != null) {
                    PIPCameraAdapter.this.onItemClickListener.onItemClick(position, mPipEntity);
                }
            }
        });
        // Applies the binding changes now instead of on the next frame, so the row is drawn with
        // its new content.
        binding.executePendingBindings();
    }
}
