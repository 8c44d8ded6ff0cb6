/*
 * Static helper with no instances that passes a font resource id to ResourcesCompat.getFont and
 * returns the resulting Typeface.
 */
package app.fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Loads the fonts bundled in res/font for the receipts and PDFs.
 */
public final class FontLoader {

    private FontLoader() {
    }

    /** The typeface of font resource id. */
    public static Typeface getFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
