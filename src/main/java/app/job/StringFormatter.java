package app.job;

/**
 * Finishes a text begun in a builder.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** Appends a and b to builder and returns the whole text. */
    public static String join(StringBuilder builder, Object a, Object b) {
        return builder.append(a).append(b).toString();
    }
}
