/*
 * A compile-time constant that is copied into each class that reads it.
 */
package common;

/**
 * The limit extractors are built with when none is set: none.
 */
public final class Limits {
    public static final int DEFAULT = 0;
}
