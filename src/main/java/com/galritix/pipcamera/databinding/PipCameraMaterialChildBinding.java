/*
 * Exposes an image view and the frame layout around it as final fields. The frame layout is the
 * layout's root, and the concrete subclass sets both once.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PipCameraMaterialChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imagePic;

  @NonNull
  public final FrameLayout layoutItem;

  protected PipCameraMaterialChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePic, FrameLayout layoutItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePic = imagePic;
    this.layoutItem = layoutItem;
  }
}
