package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PipRecyclerViewItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearItem;

  @NonNull
  public final ImageView pipRecycleImageView;

  protected PipRecyclerViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearItem, ImageView pipRecycleImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearItem = linearItem;
    this.pipRecycleImageView = pipRecycleImageView;
  }
}
