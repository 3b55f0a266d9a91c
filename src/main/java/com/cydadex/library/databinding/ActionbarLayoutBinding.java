/*
 * Abstract binding for the action bar layout. It exposes the layout's six id-bearing views as
 * final fields and holds one bindable ViewModel variable. ActionbarLayoutBindingImpl fills the
 * fields from the mapped view array and implements the setter.
 */
package com.cydadex.library.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydadex.library.viewmodel.ViewModel;

public abstract class ActionbarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutTitleView;

  @NonNull
  public final LinearLayout linearLeftLayout;

  @NonNull
  public final LinearLayout linearRightLayout;

  @NonNull
  public final LinearLayout linearViewGroup;

  @NonNull
  public final TextView textTitle;

  /**
   * Written by the subclass setter and read back through getMViewModel; it may be null.
   */
  @Bindable
  protected ViewModel mMViewModel;

  protected ActionbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutContent, RelativeLayout layoutTitleView, LinearLayout linearLeftLayout,
      LinearLayout linearRightLayout, LinearLayout linearViewGroup, TextView textTitle) {
    // _localFieldCount is the number of observable fields the binding watches; the Impl passes 0
    // because it watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.layoutTitleView = layoutTitleView;
    this.linearLeftLayout = linearLeftLayout;
    this.linearRightLayout = linearRightLayout;
    this.linearViewGroup = linearViewGroup;
    this.textTitle = textTitle;
  }

  /**
   * Declared abstract so the generated subclass decides what setting the model triggers.
   */
  public abstract void setMViewModel(@Nullable ViewModel mViewModel);

  @Nullable
  public ViewModel getMViewModel() {
    return mMViewModel;
  }
}
