/*
 * Exposes a linear layout and a recycler view of a screen layout as final fields, which the
 * concrete subclass sets once through the protected constructor.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPipcameraMaterialBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearAd;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * The subclass passes linearAd first, then mRecyclerView.
   */
  protected ActivityPipcameraMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearAd, RecyclerView mRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearAd = linearAd;
    this.mRecyclerView = mRecyclerView;
  }
}
