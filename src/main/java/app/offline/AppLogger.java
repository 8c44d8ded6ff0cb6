/*
 * Static helper that logs at error level under the tag Ads. String.valueOf turns a null message
 * into the text null.
 */
package app.offline;

import android.util.Log;

/**
 * Writes the offline-signal code's error messages to the Android log.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void log(String message) {
        Log.e("Ads", String.valueOf(message));
    }
}
