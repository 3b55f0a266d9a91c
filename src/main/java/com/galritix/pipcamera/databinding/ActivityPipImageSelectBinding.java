/*
 * Exposes the single frame layout of a screen layout as a final field, which the concrete subclass
 * sets once through the protected constructor.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPipImageSelectBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutImageFragment;

  protected ActivityPipImageSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutImageFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutImageFragment = layoutImageFragment;
  }
}
