/*
 * Static wrapper around ContextCompat.getColor; it keeps no state, and its private constructor
 * stops anyone creating an instance.
 */
package app.compat.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colour resources for drawing on a PDF canvas.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    /** The colour of resource id in the context's theme. */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
