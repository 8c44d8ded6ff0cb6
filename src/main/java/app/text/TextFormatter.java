/*
 * Plain concatenation of two strings with a separator between them; nothing is escaped or trimmed.
 */
package app.text;

/**
 * Joins the parts of a stored row.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /** a, then sep, then b. */
    public static String join(String a, String sep, String b) {
        return a + sep + b;
    }
}
