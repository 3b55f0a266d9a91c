/*
 * Exposes the one Switch of a settings layout as a final field, which the concrete subclass sets
 * once through the protected constructor.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPrivateSettingBinding extends ViewDataBinding {
  @NonNull
  public final Switch mAdSwitcher;

  protected ActivityPrivateSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Switch mAdSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mAdSwitcher = mAdSwitcher;
  }
}
