// Stand-in for GPUImage's base filter (jp.co.cyberagent.android.gpuimage.filter): the pixel work runs on the CPU; the base filter passes the pixels through unchanged.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Returns a new ARGB_8888 bitmap holding the source with this filter applied; the source is
     * left as it is.
     */
    public Bitmap applyTo(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        float[] rgb = new float[3];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int a = color >>> 24;
            rgb[0] = ((color >> 16) & 0xff) / 255f;
            rgb[1] = ((color >> 8) & 0xff) / 255f;
            rgb[2] = (color & 0xff) / 255f;
            filterColor(rgb);
            pixels[i] = (a << 24) | (toByte(rgb[0]) << 16) | (toByte(rgb[1]) << 8) | toByte(rgb[2]);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * The per-pixel work: changes r, g, b (0 to 1) in place; alpha is kept as it is.
     */
    protected void filterColor(float[] rgb) {
    }

    private static int toByte(float value) {
        int v = Math.round(value * 255f);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
