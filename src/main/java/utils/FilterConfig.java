/*
 * Holds one constant for the amount input filters and cannot be instantiated.
 */
package utils;

/**
 * Settings of the amount input filters.
 */
public final class FilterConfig {

    /** Digits allowed after the decimal point of an amount. */
    public static final int DECIMAL_DIGITS = 2;

    private FilterConfig() {
    }
}
