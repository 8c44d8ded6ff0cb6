/*
 * Immutable holder that picks one value provider out of a group by its integer index.
 */
package ads;

/**
 * One of a group of value providers, picked by its index.
 */
public final class IndexedProvider {
    public final int index;

    public IndexedProvider(int index) {
        this.index = index;
    }
}
