/*
 * A Drawable that paints a rounded rectangle over its whole bounds and centres one string on it in
 * white bold. The text size is worked out from the bounds on every draw, so the avatar follows any
 * resize. Alpha reaches both paints, but a colour filter reaches only the tile.
 */
package avatar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A letter avatar: text in white on a rounded tile of one colour. It takes the size of the view
 * it is drawn in; the text fills half of the tile's height, less PADDING on each side.
 */
public final class AvatarDrawable extends Drawable {

    /** Space in pixels kept between the text and the tile's edge. */
    public static final int PADDING = 4;

    private final String text;
    private final float radius;
    private final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tile = new RectF();

    private AvatarDrawable(String text, int color, int radius) {
        // A null text is stored as empty, so draw never hands null to drawText.
        this.text = text == null ? "" : text;
        this.radius = radius;
        tilePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        tile.set(r);
        canvas.drawRoundRect(tile, radius, radius, tilePaint);
        // The size is half the shorter side less both paddings, with a minimum of 1; e.g. a 48×40
        // tile gives (40−8)/2 = 16.
        textPaint.setTextSize(Math.max(1, (Math.min(r.width(), r.height()) - 2 * PADDING) / 2f));
        // Ascent is negative, so taking away half of descent+ascent centres the glyphs vertically
        // instead of resting them on the centre line.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        tilePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        tilePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave pixels uncovered, so the drawable cannot report itself as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /** Builds avatars. */
    public static final class Builder {

        /** A tile showing text in color, its corners rounded by radius pixels. */
        public AvatarDrawable build(String text, int color, int radius) {
            return new AvatarDrawable(text, color, radius);
        }
    }
}
