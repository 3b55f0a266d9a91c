/*
 * Hosts the gallery fragment for choosing images. start passes three mode flags as extras, and
 * initUiData reads them to set up the fragment; while the fragment is visible, back presses go to
 * it.
 */
package com.galritix.pipcamera;

import android.app.Activity;
import android.content.Intent;

import com.galritix.pipcamera.databinding.ActivityPipImageSelectBinding;
import com.melrotec.collagelib.PipCollageHelper;
import com.melrotec.common_libs.PipCommonLibrary;
import com.melrotec.gallerylib.PipGalleryFragment;
import com.cydadex.library.base.PipMTitleBaseActivity;
import com.cydadex.library.viewmodel.ViewModel;

/**
 * Activity to select image(s)
 */
public class PipImageSelectActivityPip extends PipMTitleBaseActivity<ViewModel, ActivityPipImageSelectBinding> {

  public PipGalleryFragment galleryFragment;

  /**
   * The extra keys here must match those read in initUiData, where each one defaults to false.
   */
  public static void start(Activity activity, boolean isSingle, boolean isScrapbook, boolean isShape) {
    Intent intent = new Intent();
    intent.putExtra("key1",isSingle);
    intent.putExtra("key2",isScrapbook);
    intent.putExtra("key3",isShape);

    intent.setClass(activity,PipImageSelectActivityPip.class);
    activity.startActivity(intent);
  }

  @Override
  public void initUiData() {
    boolean isSingleMode = getIntent().getBooleanExtra("key1",false);
    boolean isScrapbook = getIntent().getBooleanExtra("key2",false);
    boolean isShape = getIntent().getBooleanExtra("key3",false);
    // The third argument is the negation of PipCommonLibrary.isAppPro.
    galleryFragment =
            PipCollageHelper.addGalleryFragment(this, R.id.layout_image_fragment, !PipCommonLibrary.isAppPro(this), null);
    galleryFragment.setCollageSingleMode(isSingleMode);
    galleryFragment.setIsScrapbook(isScrapbook);
    galleryFragment.setIsShape(isShape);
    // Scrapbook mode keeps the fragment's own limit; every other mode is capped at MAX_COLLAGE.
    if(!isScrapbook)
      galleryFragment.setLimitMax(PipGalleryFragment.MAX_COLLAGE);
  }

  @Override protected void setUiListener() {

  }

  /**
   * While the fragment is visible it handles back itself; otherwise the activity closes.
   */
  @Override public void onBackPressed() {
    if (galleryFragment != null && galleryFragment.isVisible()) {
      galleryFragment.onBackPressed();
    } else {
      finish();
    }
  }

  @Override
  protected int getUiLayoutId() {
    return R.layout.activity_pip_image_select;
  }

  @Override
  protected void initUiViews() {
    setViewModel(new ViewModel());
  }

  @Override
  public boolean isCreateTitle() {
    return false;
  }
}
