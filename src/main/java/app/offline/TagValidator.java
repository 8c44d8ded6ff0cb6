/*
 * isValid rejects null, empty and whitespace-only tags: " a " passes, while "  " fails after trim.
 */
package app.offline;

/**
 * Tells whether a request tag can be sent.
 */
public final class TagValidator {
    private TagValidator() {
    }

    public static boolean isValid(String tag) {
        return tag != null && !tag.trim().isEmpty();
    }
}
