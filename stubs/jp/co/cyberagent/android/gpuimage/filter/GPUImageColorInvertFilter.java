// Stand-in for GPUImage's colour invert filter: each colour channel becomes 1 - value, on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {

    @Override
    protected void filterColor(float[] rgb) {
        rgb[0] = 1.0f - rgb[0];
        rgb[1] = 1.0f - rgb[1];
        rgb[2] = 1.0f - rgb[2];
    }
}
