/*
 * An ImageView that always lays out as a square, with its height forced to equal its measured
 * width. The four constructors only pass their arguments to ImageView.
 */
package com.melrotec.gallerylib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PipGallerySquareImageView extends ImageView {
    public PipGallerySquareImageView(Context context) {
        super(context);
    }

    public PipGallerySquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PipGallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PipGallerySquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // This runs after super.onMeasure, so the width the parent allowed is kept and the
        // computed height is discarded; for example, 240x180 becomes 240x240.
        setMeasuredDimension(width, width);
    }
}
