/*
 * Holds one compile-time constant, which is inlined at every use.
 */
package common;

/**
 * The flags extractors are built with when none are set: none.
 */
public final class ExtractorDefaults {
    public static final int FLAGS = 0;
}
