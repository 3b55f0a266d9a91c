/*
 * Numeric ids for bindable variables: 0 is _all and 1 is mViewModel, matching the names in the
 * mapper's lookup.
 */
package com.cydadex.library;

public class BR {
  public static final int _all = 0;

  public static final int mViewModel = 1;
}
