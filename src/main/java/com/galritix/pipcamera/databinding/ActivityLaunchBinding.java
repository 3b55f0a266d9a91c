/*
 * Abstract binding base that exposes the layout's single LinearLayout, linearAdSplash, as a final
 * field set by the subclass constructor.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLaunchBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearAdSplash;

  protected ActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearAdSplash) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearAdSplash = linearAdSplash;
  }
}
