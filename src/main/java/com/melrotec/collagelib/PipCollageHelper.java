package com.melrotec.collagelib;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melrotec.gallerylib.PipGalleryFragment;

public class PipCollageHelper {
    private static final String GALLERY_FRAGMENT_TAG = "pipGalleryFragment";

    /**
     * Puts a PipGalleryFragment into the container, or finds the one already there after a
     * re-creation. With showAds a banner shows in adView, or in the fragment's own ad container
     * when adView is null.
     */
    public static PipGalleryFragment addGalleryFragment(FragmentActivity activity, int containerId, boolean showAds, ViewGroup adView) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        PipGalleryFragment galleryFragment = (PipGalleryFragment) fragmentManager.findFragmentByTag(GALLERY_FRAGMENT_TAG);
        if (galleryFragment == null) {
            galleryFragment = new PipGalleryFragment();
            fragmentManager.beginTransaction().add(containerId, galleryFragment, GALLERY_FRAGMENT_TAG).commit();
        }
        galleryFragment.setShowAds(showAds, adView);
        return galleryFragment;
    }
}
