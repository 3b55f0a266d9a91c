/*
 * Extends SeekBar to keep the drawable given to setThumb so callers can read it back through
 * getSeekBarThumb.
 */
package com.melrotec.lyrebirdlibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarHint extends SeekBar {

    Drawable mThumb;

    public SeekBarHint(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SeekBarHint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBarHint(Context context) {
        super(context);
    }

    public void setThumb(Drawable thumb){
        super.setThumb(thumb);
        // Held after the superclass has applied it; getSeekBarThumb returns the last thumb set
        // through this override.
        mThumb = thumb;
    }

    public Drawable getSeekBarThumb(){
        return mThumb;
    }
}
