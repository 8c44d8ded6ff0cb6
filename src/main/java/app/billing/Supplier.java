/*
 * Declares a single-method source that returns an untyped value on each call.
 */
package app.billing;

/**
 * Hands out a value each time it is asked, such as the current value of a flag.
 */
public interface Supplier {
    Object get();
}
