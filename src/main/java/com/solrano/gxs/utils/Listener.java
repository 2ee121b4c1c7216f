/*
 * Single-method callback that takes an untyped Object, used by the dialog and upload helpers.
 */
package com.solrano.gxs.utils;

public interface Listener {
    void callback(Object o);
}
