/*
 * Exposes the seven views of a screen layout, one image view and six linear layouts, as final
 * public fields so callers reach them without lookups by id. The concrete subclass finds the views
 * and hands them to the protected constructor, which stores each one once; the fields never change
 * afterward.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPipCameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageUserCenter;

  @NonNull
  public final LinearLayout linearBannerAd;

  @NonNull
  public final LinearLayout linearJianTieBo;

  @NonNull
  public final LinearLayout linearMeiTu;

  @NonNull
  public final LinearLayout linearPingTu;

  @NonNull
  public final LinearLayout linearPip;

  @NonNull
  public final LinearLayout linearPipCamera;

  /**
   * Arguments must come in this order because the subclass passes its views by position.
   * _localFieldCount is the number of observed fields, and the subclass passes zero.
   */
  protected ActivityPipCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageUserCenter, LinearLayout linearBannerAd, LinearLayout linearJianTieBo,
      LinearLayout linearMeiTu, LinearLayout linearPingTu, LinearLayout linearPip,
      LinearLayout linearPipCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageUserCenter = imageUserCenter;
    this.linearBannerAd = linearBannerAd;
    this.linearJianTieBo = linearJianTieBo;
    this.linearMeiTu = linearMeiTu;
    this.linearPingTu = linearPingTu;
    this.linearPip = linearPip;
    this.linearPipCamera = linearPipCamera;
  }
}
