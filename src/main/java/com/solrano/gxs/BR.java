/*
 * Five public integer constants with distinct values 0 through 4, one per name.
 */
package com.solrano.gxs;

public class BR {
  public static final int _all = 0;
  public static final int actiity = 4;
  public static final int activity = 2;
  public static final int activty = 3;
  public static final int fragment = 1;
}
