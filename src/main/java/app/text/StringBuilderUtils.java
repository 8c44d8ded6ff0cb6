/*
 * Holds a single static helper that returns a StringBuilder seeded with two strings, for the
 * caller to keep appending to.
 */
package app.text;

/**
 * Starts builders for dates and keys.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    /** A builder holding a followed by b, for more to be appended. */
    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
