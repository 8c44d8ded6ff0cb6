/*
 * Static wrapper that passes the call straight to ActivityCompat.requestPermissions and returns
 * before the user answers. The permission array is handed on unchanged.
 */
package app.permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the storage permission the PDF and receipt writers need.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** Asks the user for permissions; the answer comes to the activity under requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
