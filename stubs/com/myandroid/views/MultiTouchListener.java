// Stand-in for the MultiTouchListener of com.myandroid.views: one finger drags the view, two fingers pinch-zoom it.
package com.myandroid.views;

import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {
    private float mPrevX;
    private float mPrevY;
    private float mStartSpan;
    private float mStartScale;
    private boolean mScaling = false;

    /**
     * Touch points come in the view's own coordinates, which move and scale with it: a drag maps
     * the finger's offset through the view's matrix, and a pinch compares the finger span, scaled
     * to the screen, with the span it started at.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = event.getX();
                mPrevY = event.getY();
                mScaling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mStartSpan = span(event) * view.getScaleX();
                    mStartScale = view.getScaleX();
                    mScaling = mStartSpan > 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScaling && event.getPointerCount() >= 2) {
                    float scale = mStartScale * span(event) * view.getScaleX() / mStartSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!mScaling) {
                    float[] delta = {event.getX() - mPrevX, event.getY() - mPrevY};
                    view.getMatrix().mapVectors(delta);
                    view.setTranslationX(view.getTranslationX() + delta[0]);
                    view.setTranslationY(view.getTranslationY() + delta[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // The finger left on the screen carries on dragging from where it is now.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    mPrevX = event.getX(index);
                    mPrevY = event.getY(index);
                    mScaling = false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
