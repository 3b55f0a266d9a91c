/*
 * Abstract binding for the image detail screen, exposing its back image, pager and pager text as
 * final fields that the generated subclass assigns; it declares no bindable variables.
 */
package com.cydadex.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ImageDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ViewPager mViewPager;

  @NonNull
  public final TextView textPager;

  protected ImageDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageBack, ViewPager mViewPager, TextView textPager) {
    // Passes the observable-field count up; the Impl passes 0, so no fields are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.mViewPager = mViewPager;
    this.textPager = textPager;
  }
}
