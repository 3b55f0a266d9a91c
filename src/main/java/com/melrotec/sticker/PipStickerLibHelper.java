package com.melrotec.sticker;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the sticker gallery in a fragment container. A pick adds a PipStickerView to the sticker
 * container, hides the gallery and reports the pick.
 */
public class PipStickerLibHelper {
    private static final String TAG_GALLERY = "PipStickerGalleryFragment";
    private OnStickerChangeListener mOnStickerChangeListener;
    private FragmentActivity mActivity;
    private ViewGroup mStickerViewContainer;
    private PipStickerGalleryFragment mGalleryFragment;

    public void setOnStickerChangeListener(OnStickerChangeListener onStickerChangeListener) {
        mOnStickerChangeListener = onStickerChangeListener;
    }

    /**
     * Adds the gallery to the fragment container the first time, and shows it again afterwards.
     */
    public void addStickerGalleryFragment(FragmentActivity activity, ViewGroup stickerViewContainer, int fragmentContainerId) {
        mActivity = activity;
        mStickerViewContainer = stickerViewContainer;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        mGalleryFragment = (PipStickerGalleryFragment) fragmentManager.findFragmentByTag(TAG_GALLERY);
        if (mGalleryFragment == null) {
            mGalleryFragment = new PipStickerGalleryFragment();
            mGalleryFragment.setStickerLibHelper(this);
            fragmentManager.beginTransaction().add(fragmentContainerId, mGalleryFragment, TAG_GALLERY).commitNow();
        } else {
            mGalleryFragment.setStickerLibHelper(this);
            fragmentManager.beginTransaction().show(mGalleryFragment).commitNow();
        }
    }

    /**
     * Hides the gallery if it is showing.
     *
     * @return true if it was showing, so Back is used up
     */
    public boolean hideOnBackPressed() {
        if (mGalleryFragment != null && mGalleryFragment.isAdded() && !mGalleryFragment.isHidden()) {
            hideGallery();
            return true;
        }
        return false;
    }

    void onStickerPicked(PipStickerGridItem item) {
        PipStickerView stickerView = new PipStickerView(mActivity, item.resId);
        mStickerViewContainer.addView(stickerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        hideGallery();
        if (mOnStickerChangeListener != null) {
            mOnStickerChangeListener.onComplete(new PipStickerGridItem[]{item});
        }
    }

    private void hideGallery() {
        mActivity.getSupportFragmentManager().beginTransaction().hide(mGalleryFragment).commitNow();
    }

    public interface OnStickerChangeListener {
        void onComplete(PipStickerGridItem[] items);
    }
}
