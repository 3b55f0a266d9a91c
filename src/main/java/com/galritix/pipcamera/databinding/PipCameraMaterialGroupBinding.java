/*
 * Exposes a single TextView, textName, as a final field that the concrete subclass sets once.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PipCameraMaterialGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView textName;

  /**
   * The text view is the whole layout, so the subclass passes the root here.
   */
  protected PipCameraMaterialGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textName = textName;
  }
}
