/*
 * Concatenates the parts in order into a new builder that the caller can keep appending to;
 * passing no parts gives an empty builder.
 */
package text;

/**
 * Starts a StringBuilder holding the given parts one after another.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    public static StringBuilder builder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
