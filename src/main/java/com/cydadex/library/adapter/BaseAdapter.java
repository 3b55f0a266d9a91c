package com.cydadex.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydadex.library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; subclasses create and bind the rows.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected List<T> mData = new ArrayList<>();
    protected OnItemClickListener onItemClickListener = null;

    /**
     * The list is kept as given; call notifyDataSetChanged() to show it.
     */
    public void setData(List<T> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Inflated without a parent; RecyclerView attaches the row itself.
     */
    protected ViewDataBinding inflate(Context context, int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
