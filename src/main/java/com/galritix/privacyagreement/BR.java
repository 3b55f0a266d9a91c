/*
 * Integer ids for data-binding variables, named again in the mapper's lookup.
 */
package com.galritix.privacyagreement;

public class BR {
  public static final int _all = 0;

  public static final int mViewModel = 1;
}
