/*
 * Static helpers that keep no state of their own. Each one reads from the activity, the system
 * build or the SP_BILLS preferences on every call. The colour table is a fixed array indexed by
 * id.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.ActionBar;

/**
 * Screen helpers shared by the activities: the action bar set-up, the screen width, the theme
 * choice (SP_BILLS "app_theme", written by the Settings switch) and the colour each party's
 * avatar is drawn in.
 */
public final class ActivityHelper {

    /** Avatar colours; an id always picks the same one. */
    private static final int[] COLORS = {
            Color.parseColor("#E57373"), Color.parseColor("#F06292"), Color.parseColor("#BA68C8"),
            Color.parseColor("#7986CB"), Color.parseColor("#4FC3F7"), Color.parseColor("#4DB6AC"),
            Color.parseColor("#81C784"), Color.parseColor("#FFB74D"), Color.parseColor("#A1887F"),
            Color.parseColor("#90A4AE")
    };

    private ActivityHelper() {
    }

    /**
     * Shows title in the action bar, with the up arrow when homeAsUp is set. flat removes the
     * bar's shadow, for screens whose tabs or header continue the bar.
     */
    public static void setupActionBar(Activity activity, ActionBar actionBar, String title,
                                      boolean homeAsUp, boolean flat) {
        // Elevation is cleared only when flat is set; a call without flat leaves the bar's
        // elevation as it was.
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
        if (flat) {
            actionBar.setElevation(0);
        }
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when the dark theme was chosen in Settings. */
    public static boolean isDarkThemeEnabled(Context context) {
        // Returns false when the key was never written, so the light theme is the default.
        return PrefsHelper.getPrefs(context, "SP_BILLS").getBoolean("app_theme", false);
    }

    /** The theme switch is offered where the system itself has a dark theme (Android 10 on). */
    public static boolean isThemeSwitchEnabled() {
        // VERSION_CODES.Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** The colour for an id (a buyer, seller or name hash). */
    public static int getColor(int id) {
        // floorMod keeps the index between 0 and 9 even for negative ids or hashes: -3 gives 7,
        // and 12 gives 2.
        return COLORS[Math.floorMod(id, COLORS.length)];
    }
}
