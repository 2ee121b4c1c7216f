/*
 * Holds one permission name string as a constant inside a nested class.
 */
package com.solrano.gxs;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE="com.solrano.gxs.permission.JPUSH_MESSAGE";
}
}
