/*
 * Draws its image through a matrix it owns. Whenever the drawable or the view size changes,
 * fitImage() rebuilds that matrix to fit the image centred and resets the zoom to 1x. During a
 * pinch, each scale step is multiplied onto the matrix around the pinch centre. mScale holds the
 * product of the applied factors and is kept between 1x and 4x, so it must change together with
 * the matrix.
 */
package com.cydadex.library.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its image fitted and centred; two fingers zoom it (1x to 4x) around the pinch centre.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Example: with mScale 3.5 and a step factor of 1.5, the product is 5.25, which is
                // clamped to 4. The factor then becomes 4/3.5, about 1.14, so only the allowed
                // remainder is applied.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
                factor = scale / mScale;
                mScale = scale;
                // Reaching 1x refits instead of scaling, which clears any offset left by earlier
                // pinch centres so the image returns exactly centred.
                if (mScale == 1f) {
                    fitImage();
                } else {
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While two fingers are down the pager must not take the gesture as a page swipe.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        // Consuming every event keeps the later moves of a gesture coming to this view.
        return true;
    }

    private void fitImage() {
        mScale = 1f;
        Drawable drawable = getDrawable();
        // Before layout the size is zero; onSizeChanged calls fitImage again once a size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        mMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(mMatrix);
    }
}
