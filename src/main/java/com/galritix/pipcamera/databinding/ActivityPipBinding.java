/*
 * Abstract binding base for an editor layout that holds its 22 views as final public fields. These
 * are nine TextView buttons, four ImageViews, two LinearLayouts, two RecyclerViews, two
 * FrameLayouts, a ViewFlipper, a RelativeLayout and the PhotoEditorView. The constructor takes the
 * views in alphabetical field order and assigns each one. A subclass must therefore pass the views
 * in exactly this order: swapping two views of the same type would still compile but wire the
 * wrong view.
 */
package com.galritix.pipcamera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

public abstract class ActivityPipBinding extends ViewDataBinding {
  /**
   * The nine button fields, buttonPip through buttonPipText, are all TextViews, so a mix-up among
   * them would not be caught by the casts.
   */
  @NonNull
  public final TextView buttonPip;

  @NonNull
  public final TextView buttonPipEmoji;

  @NonNull
  public final TextView buttonPipFilter;

  @NonNull
  public final TextView buttonPipFxBg;

  @NonNull
  public final TextView buttonPipFxBoth;

  @NonNull
  public final TextView buttonPipFxFg;

  @NonNull
  public final TextView buttonPipReplace;

  @NonNull
  public final TextView buttonPipSticker;

  @NonNull
  public final TextView buttonPipText;

  @NonNull
  public final ImageView imageviewId;

  @NonNull
  public final ImageView ivMov;

  @NonNull
  public final LinearLayout layoutPipMain;

  @NonNull
  public final LinearLayout linearAd;

  @NonNull
  public final ImageView mFrameIv;

  /**
   * The only field whose type comes from the photo editor library rather than the platform or
   * AndroidX.
   */
  @NonNull
  public final PhotoEditorView photoEditorView;

  @NonNull
  public final RecyclerView pipFilterRecyclerView;

  @NonNull
  public final ImageView pipOnlineOpenLib;

  /**
   * One of two RecyclerView fields, next to pipFilterRecyclerView; callers must use the name
   * exactly as spelled here.
   */
  @NonNull
  public final RecyclerView pipRecyler;

  @NonNull
  public final ViewFlipper pipViewFlipper;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final FrameLayout stickerGridFragmentContainer;

  /**
   * The last constructor parameter. It comes after stickerGridFragmentContainer, which has the
   * same FrameLayout type.
   */
  @NonNull
  public final FrameLayout stickerViewContainer;

  protected ActivityPipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonPip, TextView buttonPipEmoji, TextView buttonPipFilter, TextView buttonPipFxBg,
      TextView buttonPipFxBoth, TextView buttonPipFxFg, TextView buttonPipReplace,
      TextView buttonPipSticker, TextView buttonPipText, ImageView imageviewId, ImageView ivMov,
      LinearLayout layoutPipMain, LinearLayout linearAd, ImageView mFrameIv,
      PhotoEditorView photoEditorView, RecyclerView pipFilterRecyclerView,
      ImageView pipOnlineOpenLib, RecyclerView pipRecyler, ViewFlipper pipViewFlipper,
      RelativeLayout rl, FrameLayout stickerGridFragmentContainer,
      FrameLayout stickerViewContainer) {
    // _localFieldCount is forwarded unchanged; the subclass passes 0 because nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPip = buttonPip;
    this.buttonPipEmoji = buttonPipEmoji;
    this.buttonPipFilter = buttonPipFilter;
    this.buttonPipFxBg = buttonPipFxBg;
    this.buttonPipFxBoth = buttonPipFxBoth;
    this.buttonPipFxFg = buttonPipFxFg;
    this.buttonPipReplace = buttonPipReplace;
    this.buttonPipSticker = buttonPipSticker;
    this.buttonPipText = buttonPipText;
    this.imageviewId = imageviewId;
    this.ivMov = ivMov;
    this.layoutPipMain = layoutPipMain;
    this.linearAd = linearAd;
    this.mFrameIv = mFrameIv;
    this.photoEditorView = photoEditorView;
    this.pipFilterRecyclerView = pipFilterRecyclerView;
    this.pipOnlineOpenLib = pipOnlineOpenLib;
    this.pipRecyler = pipRecyler;
    this.pipViewFlipper = pipViewFlipper;
    this.rl = rl;
    this.stickerGridFragmentContainer = stickerGridFragmentContainer;
    this.stickerViewContainer = stickerViewContainer;
  }
}
