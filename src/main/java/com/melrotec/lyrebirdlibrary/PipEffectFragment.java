package com.melrotec.lyrebirdlibrary;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Holds the effect paints shared by the editors. They are static, so initPaints builds them once
 * per process.
 */
public class PipEffectFragment {
    public static Paint sepiaPaint;

    public static void initPaints() {
        ColorMatrix sepia = new ColorMatrix();
        sepia.setSaturation(0);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1.0f, 0.95f, 0.82f, 1.0f);
        sepia.postConcat(tint);
        sepiaPaint = new Paint();
        sepiaPaint.setColorFilter(new ColorMatrixColorFilter(sepia));
    }
}
