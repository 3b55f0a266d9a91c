/*
 * Shows material thumbnails grouped into titled sections. Section i takes its title from
 * headerList.get(i) and its image URLs from allTagList.get(i), and no section has a footer.
 * Headers show only the title text. Items load a rounded image and, when tapped, pass the style
 * name taken from their URL to the click listener. setData swaps both lists at once and refreshes
 * the whole view.
 */
package com.galritix.pipcamera.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galritix.pipcamera.R;
import com.galritix.pipcamera.databinding.PipCameraMaterialChildBinding;
import com.galritix.pipcamera.databinding.PipCameraMaterialGroupBinding;
import com.cydadex.library.image.ImageLoader;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PIPCameraMaterialAdapter extends SectionedRecyclerViewAdapter<PIPCameraMaterialAdapter.HeadViewHolder, PIPCameraMaterialAdapter.ItemViewHolder, RecyclerView.ViewHolder> {
    private List<List<String>> allTagList = new ArrayList<>();
    private List<String> headerList = new ArrayList<>();
    private OnPIPCameraItemClickListener onItemClickListener = null;

    /**
     * Both lists are kept as the references given. allTagList needs at least one inner list per
     * header, or getItemCountForSection fails for the missing index. Inner lists past the last
     * header are never shown.
     */
    public void setData(List<List<String>> allTagList, List<String> headerList) {
        this.allTagList = allTagList;
        this.headerList = headerList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // The number of sections comes from headerList alone.
        return this.headerList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return this.allTagList.get(section).size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeadViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the XML root are not turned into
        // layout params here.
        PipCameraMaterialGroupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.pip_camera_material_group, null, false);
        HeadViewHolder viewHolder = new HeadViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the same parent-less inflation as the header rows.
        PipCameraMaterialChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.pip_camera_material_child, null, false);
        ItemViewHolder viewHolder = new ItemViewHolder(binding.getRoot());
        viewHolder.setBinding(binding);
        return viewHolder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeadViewHolder pictureHeadViewHolder, int section) {
        PipCameraMaterialGroupBinding binding = (PipCameraMaterialGroupBinding) pictureHeadViewHolder.getBinding();
        String title = this.headerList.get(section);
        binding.textName.setText(title);
        binding.executePendingBindings();
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder pictureItemViewHolder, int section, int position) {
        PipCameraMaterialChildBinding binding = (PipCameraMaterialChildBinding) pictureItemViewHolder.getBinding();
        final String url = this.allTagList.get(section).get(position);
        ImageLoader.displayFilletImage(binding.imagePic, url, com.cydadex.library.R.mipmap.defultdang);
        binding.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The style is taken only when a listener is set. The URL has to contain
                // "pip_style_" followed by more text, or indexing [1] throws. For example,
                // ".../pip_style_12/icon.png" splits into "12/icon.png" and then gives "12".
                if (PIPCameraMaterialAdapter.this.onItemClickListener != null) {
                    // the style name is the path segment that follows "pip_style_"
                    String style = url.split("pip_style_")[1].split("/")[0];
                    // The view passed on is the tapped layoutItem, not the whole row.
                    PIPCameraMaterialAdapter.this.onItemClickListener.onItemClick(view, style);
                }
            }
        });
        binding.executePendingBindings();
    }

    /**
     * The binding is kept next to the view so the bind methods can reach child views without
     * lookups. The create methods set it right after construction, and until then getBinding
     * returns null.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return this.binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * The materialId received is the extracted style name, not the full image URL.
     */
    public interface OnPIPCameraItemClickListener {
        void onItemClick(View view, String materialId);
    }

    /**
     * Passing null turns click forwarding off, and taps are then ignored.
     */
    public void setOnItemClickListener(OnPIPCameraItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
