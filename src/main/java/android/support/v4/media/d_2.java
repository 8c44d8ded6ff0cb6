package android.support.v4.media;

/**
 * The app's own builder start (an outline the shrinking build placed in this package; the
 * package holds no library class here).
 */
public final class d_2 {

    private d_2() {
    }

    /** A builder that starts with s. */
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
