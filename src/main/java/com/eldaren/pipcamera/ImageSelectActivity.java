/*
 * Hosts a gallery fragment for picking photos, set up from three boolean extras that start passes
 * in; the back key goes to the fragment while it is visible.
 */
package com.eldaren.pipcamera;

import android.app.Activity;
import android.content.Intent;

import com.lyrebirdstudio.collagelib.CollageHelper;
import com.lyrebirdstudio.common_libs.CommonLibrary;
import com.lyrebirdstudio.gallerylib.GalleryFragment;
import com.cydadex.library.base.MTitleBaseActivity;
import com.cydadex.library.viewmodel.ViewModel;
import com.eldaren.pipcamera.databinding.ActivityImageSelectBinding;

public class ImageSelectActivity extends MTitleBaseActivity<ViewModel, ActivityImageSelectBinding> {

    /**
     * Extras key1, key2 and key3 carry collage single mode, scrapbook and shape; initData reads
     * them back with false as the default.
     */
    public static void start(Activity activity, boolean isCollageSingleMode, boolean isScrapbook, boolean isShape) {
        Intent intent = new Intent();
        intent.putExtra("key1",isCollageSingleMode);
        intent.putExtra("key2",isScrapbook);
        intent.putExtra("key3",isShape);
        intent.setClass(activity, ImageSelectActivity.class);
        activity.startActivity(intent);
    }

    public GalleryFragment galleryFragment = null;


    @Override
    public void initData() {
        boolean isCollageSingleMode =  getIntent().getBooleanExtra("key1",false);
        boolean isScrapbook =  getIntent().getBooleanExtra("key2",false);
        boolean isShape =  getIntent().getBooleanExtra("key3",false);

        // Adds the fragment into layout_image_fragment, passing the negation of the pro check as
        // the third argument.
        galleryFragment = CollageHelper.addGalleryFragment(
                this,
                R.id.layout_image_fragment,
                !CommonLibrary.isAppPro(this),
                null
        );

        galleryFragment.setCollageSingleMode(isCollageSingleMode);
        galleryFragment.setIsScrapbook(isScrapbook);
        galleryFragment.setIsShape(isShape);

        // Scrapbook mode keeps the fragment's own selection limit; every other mode is capped at
        // MAX_COLLAGE.
        if (!isScrapbook) {
            galleryFragment.setLimitMax(GalleryFragment.MAX_COLLAGE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select;
    }

    @Override
    public boolean isCreateTitle() {
        return false;
    }

    @Override
    protected void initViews() {
        setViewModel(new ViewModel<>());
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // While the gallery fragment is showing, it handles back itself; otherwise the screen
        // closes.
        if (galleryFragment != null && galleryFragment.isVisible()) {
            galleryFragment.onBackPressed();
        } else {
            finish();
        }
    }
}
