// Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage): the library renders with OpenGL ES, which no machine here has, so its filters run on the CPU instead.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.List;

public class GPUImage {

    /**
     * Runs the bitmap through each filter in turn, each time starting from the original, and hands
     * every result, a new bitmap, to the listener before the next filter runs.
     */
    public static void getBitmapForMultipleFilters(final Bitmap bitmap, final List<GPUImageFilter> filters,
                                                   final ResponseListener<Bitmap> listener) {
        for (GPUImageFilter filter : filters) {
            listener.response(filter.applyTo(bitmap));
        }
    }

    public interface ResponseListener<T> {
        void response(T item);
    }
}
