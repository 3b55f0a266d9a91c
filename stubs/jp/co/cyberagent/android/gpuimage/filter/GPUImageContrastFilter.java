// Stand-in for GPUImage's contrast filter: each channel moves away from mid-grey by the contrast factor, on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    /**
     * @param contrast 0.0 to 4.0; 1.0 leaves the picture as it is
     */
    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void filterColor(float[] rgb) {
        for (int i = 0; i < 3; i++) {
            rgb[i] = (rgb[i] - 0.5f) * contrast + 0.5f;
        }
    }
}
