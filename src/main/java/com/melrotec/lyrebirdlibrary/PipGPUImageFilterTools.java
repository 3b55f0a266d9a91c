/*
 * Lists the filter types offered to the user and turns each chosen type into a GPUImage filter.
 * Callers take the ordered list from getFilterLists and pass an entry's type to
 * createFilterForType, which builds a new filter object on every call. The order in getFilterLists
 * fixes each entry's position, and callers index the strip by that position.
 */
package com.melrotec.lyrebirdlibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * The filter list shown in the filter strips. Entry 0 is the unfiltered picture, so the lists
 * line up with PipLibUtility.filterResThumb by position.
 */
public final class PipGPUImageFilterTools {
    /**
     * The single shared instance; the private constructor keeps any other from being made outside
     * the class.
     */
    public static final PipGPUImageFilterTools INSTANCE = new PipGPUImageFilterTools();

    private PipGPUImageFilterTools() {
    }

    /**
     * Builds a fresh list on each call, always in the same order of five types, so a position
     * means the same filter between calls. Reordering these lines shifts every position after the
     * change.
     */
    public final FilterList getFilterLists() {
        FilterList filters = new FilterList();
        filters.addFilter(FilterType.NORMAL);
        filters.addFilter(FilterType.SEPIA);
        filters.addFilter(FilterType.GRAYSCALE);
        filters.addFilter(FilterType.INVERT);
        filters.addFilter(FilterType.CONTRAST);
        return filters;
    }

    /**
     * NORMAL reaches the default branch and gets a plain GPUImageFilter, which passes the picture
     * through unchanged. The context is not used. A contrast of 2.0 is twice the library's neutral
     * 1.0.
     */
    public final GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case CONTRAST:
                return new GPUImageContrastFilter(2.0f);
            default:
                return new GPUImageFilter();
        }
    }

    public enum FilterType {
        NORMAL, SEPIA, GRAYSCALE, INVERT, CONTRAST
    }

    /**
     * A thin wrapper around a mutable list. getFilters hands out the list itself, so a caller's
     * changes show up in it.
     */
    public static final class FilterList {
        private final List<FilterType> filters = new ArrayList<>();

        public final List<FilterType> getFilters() {
            return filters;
        }

        public final void addFilter(FilterType filter) {
            filters.add(filter);
        }
    }
}
