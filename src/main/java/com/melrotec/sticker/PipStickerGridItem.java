package com.melrotec.sticker;

/**
 * One sticker of the gallery, named by its drawable.
 */
public class PipStickerGridItem {
    public int resId;

    public PipStickerGridItem(int resId) {
        this.resId = resId;
    }
}
