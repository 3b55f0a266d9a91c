/*
 * Describes one grid cell, either a folder or a single image, and loads its thumbnail on demand
 * through PipGalleryUtility from the stored image id and orientation.
 */
package com.melrotec.gallerylib;

import android.app.Activity;
import android.graphics.Bitmap;

public class PipGridViewItem {
    private String folderName;
    Activity context;
    int count;
    private boolean isDirectory;
    long imageIdForThumb;
    int orientation;

    /**
     * Badge count of selected images; the adapter shows it only for cells with no folder name, and
     * only when it is above zero.
     */
    int selectedItemCount = 0;

    public PipGridViewItem(Activity context, String folderName, int count, boolean directory, long imageIdForThumb, int orientation) {
        this.folderName = folderName;
        this.isDirectory = directory;

        this.count = count;

        this.context = context;

        this.imageIdForThumb = imageIdForThumb;
        this.orientation = orientation;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * The adapter calls this from its background task, so there it runs off the UI thread.
     */
    public Bitmap getImage() {
        return PipGalleryUtility.getThumbnailBitmap(context, imageIdForThumb, orientation);
    }
}
