package com.galritix.pipcamera;

/**
 * Auto-generated file. DO NOT MODIFY.
 *
 * This class enumerates all binding variables and
 * assigns a unique number.
 */
public class BR {
    /**
     * These ids are the keys of InnerBrLookup in DataBinderMapperImpl and must stay in step with
     * it.
     */
    public static final int _all = 0;
    public static final int mViewModel = 1;
}
