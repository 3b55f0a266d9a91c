package com.cydadex.library.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the data binding of its row, set once right after creation.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    /**
     * Both adapters pass false; the flag is not used.
     */
    public ViewHolder(View itemView, boolean isHeader) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
