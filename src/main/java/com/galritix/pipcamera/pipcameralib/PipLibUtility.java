package com.galritix.pipcamera.pipcameralib;

import com.galritix.pipcamera.R;

/**
 * One thumbnail per entry of PipGPUImageFilterTools' filter list. Only row 0, the unfiltered one,
 * shows its drawable; the other rows draw the sample through their filter.
 */
public class PipLibUtility {
    public static Integer[] filterResThumb = {
            R.mipmap.pip_filter_default,
            R.mipmap.pip_filter_default,
            R.mipmap.pip_filter_default,
            R.mipmap.pip_filter_default,
            R.mipmap.pip_filter_default
    };
}
