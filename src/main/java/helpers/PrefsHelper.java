/*
 * Opens the named file on each call and makes one single-key edit per write.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's data store: every file ("SP_BILLS", "SP_BUYERS", ...) is a private
 * SharedPreferences file, and every write is applied at once.
 */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static SharedPreferences getPrefs(Context context, String file) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String file, String key, String value) {
        // apply updates memory at once, so a read right after sees the new value; the disk write
        // happens in the background and reports no failure.
        getPrefs(context, file).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        getPrefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        getPrefs(context, file).edit().putBoolean(key, value).apply();
    }
}
