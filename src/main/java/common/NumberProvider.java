/*
 * Holds one fixed index, which the constructor sets once.
 */
package common;

/**
 * Provides a number, picked by its index.
 */
public final class NumberProvider {
    public final int index;

    public NumberProvider(int index) {
        this.index = index;
    }
}
