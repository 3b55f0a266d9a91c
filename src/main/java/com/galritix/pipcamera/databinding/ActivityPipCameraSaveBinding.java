/*
 * Exposes four views of a screen layout, three linear layouts and a text view, as final fields.
 * The concrete subclass sets them once through the protected constructor.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPipCameraSaveBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearAd;

  @NonNull
  public final LinearLayout linearHome;

  @NonNull
  public final LinearLayout linearShare;

  @NonNull
  public final TextView textAdHint;

  /**
   * Parameter order must match the order in which the subclass passes its bindings slots:
   * linearAd, linearHome, linearShare, then textAdHint.
   */
  protected ActivityPipCameraSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearAd, LinearLayout linearHome, LinearLayout linearShare,
      TextView textAdHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearAd = linearAd;
    this.linearHome = linearHome;
    this.linearShare = linearShare;
    this.textAdHint = textAdHint;
  }
}
