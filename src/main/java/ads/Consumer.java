/*
 * Declares a single-method callback that receives one untyped value and returns nothing.
 */
package ads;

/**
 * Takes one value and acts on it.
 */
public interface Consumer {
    void accept(Object value);
}
