/*
 * Declares a single-method source for one flag's current, untyped value.
 */
package app.billing;

/**
 * Reads the current value of one flag.
 */
public interface FlagValueSource {
    Object getValue();
}
