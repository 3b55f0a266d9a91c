// Stand-in for GPUImage's colour matrix filter: each pixel's colour is multiplied by the 4x4 matrix on the CPU, mixed with the original by intensity.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float intensity;
    private float[] colorMatrix;

    /**
     * Row i of the matrix gives output channel i (r, g, b, a) from the input r, g, b, a.
     */
    public GPUImageColorMatrixFilter(final float intensity, final float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    protected void filterColor(float[] rgb) {
        float r = rgb[0];
        float g = rgb[1];
        float b = rgb[2];
        for (int i = 0; i < 3; i++) {
            float value = colorMatrix[i * 4] * r + colorMatrix[i * 4 + 1] * g + colorMatrix[i * 4 + 2] * b
                    + colorMatrix[i * 4 + 3];
            rgb[i] = intensity * value + (1.0f - intensity) * rgb[i];
        }
    }
}
