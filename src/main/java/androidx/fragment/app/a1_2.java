package androidx.fragment.app;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The app's own key and PDF text outlines (placed in this package by the shrinking build; the
 * fragment library has no such class).
 */
public final class a1_2 {

    private a1_2() {
    }

    /** s1, then i, then s2: ("_SELLER_DATA", 3, "name") gives "_SELLER_DATA3name". */
    public static String a(String s1, int i, String s2) {
        return s1 + i + s2;
    }

    /** Draws text at (x, y) with paint and returns an empty builder for the next text. */
    public static StringBuilder b(Canvas canvas, String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
        return new StringBuilder();
    }
}
