package com.melrotec.sticker;

import android.content.Context;
import android.widget.ImageView;

import com.myandroid.views.MultiTouchListener;

/**
 * A picked sticker placed on the picture; one finger moves it, two fingers scale it.
 */
public class PipStickerView extends ImageView {

    public PipStickerView(Context context, int resId) {
        super(context);
        setImageResource(resId);
        setOnTouchListener(new MultiTouchListener());
    }
}
