/*
 * Holds one fixed index, which the constructor sets once.
 */
package common;

/**
 * Provides a count, picked by its index.
 */
public final class CountProvider {
    public final int index;

    public CountProvider(int index) {
        this.index = index;
    }
}
