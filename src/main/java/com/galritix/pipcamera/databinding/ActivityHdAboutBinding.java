/*
 * Abstract binding base for a layout with four LinearLayout rows, exposed as final public fields.
 * The constructor sets each field once from views that the subclass has already found. The base
 * declares no bound variables, so callers use it only to reach these views.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityHdAboutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearPermissionSetting;

  @NonNull
  public final LinearLayout linearPrivateSetting;

  @NonNull
  public final LinearLayout linearServiceAgreement;

  @NonNull
  public final LinearLayout linearYinSiXieYi;

  protected ActivityHdAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearPermissionSetting, LinearLayout linearPrivateSetting,
      LinearLayout linearServiceAgreement, LinearLayout linearYinSiXieYi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearPermissionSetting = linearPermissionSetting;
    this.linearPrivateSetting = linearPrivateSetting;
    this.linearServiceAgreement = linearServiceAgreement;
    this.linearYinSiXieYi = linearYinSiXieYi;
  }
}
