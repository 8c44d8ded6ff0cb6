/*
 * Holds only an index, set once, with no check on its range.
 */
package app.offline;

/**
 * One of a group of result monitors, picked by its index.
 */
public final class ResultMonitor {
    public final int index;

    public ResultMonitor(int index) {
        this.index = index;
    }
}
