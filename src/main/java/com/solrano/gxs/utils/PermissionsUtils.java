/*
 * Declares an instance method, so callers need a PermissionsUtils object to call it.
 */
package com.solrano.gxs.utils;

import android.app.Activity;

public class PermissionsUtils {
    public void checkCameraPermissions(Activity activity) {
    }
}
