/*
 * Immutable holder that picks one action out of a group by its integer index.
 */
package ads;

/**
 * One of a group of actions, picked by its index.
 */
public final class IndexedAction {
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }
}
