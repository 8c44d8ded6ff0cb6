/*
 * Draws text on a Canvas with the given Paint, then returns a new default Paint, so the next
 * drawing does not inherit this text's style.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one piece of PDF text and hands back a new Paint for whatever is drawn next.
 */
public final class TextDrawer {

    private TextDrawer() {
    }

    /** Draws text at (x, y) with paint and returns a fresh, default Paint. */
    public static Paint drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
        return new Paint();
    }
}
