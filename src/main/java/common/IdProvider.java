/*
 * Holds one fixed index, which the constructor sets once and nothing changes.
 */
package common;

/**
 * Provides an id, picked by its index.
 */
public final class IdProvider {
    public final int index;

    public IdProvider(int index) {
        this.index = index;
    }
}
