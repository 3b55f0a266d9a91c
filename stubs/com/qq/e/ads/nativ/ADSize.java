// Stand-in for the GDT ad SDK's ad size: width and height in dp, -1 for the full width.
package com.qq.e.ads.nativ;

public class ADSize {

    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
