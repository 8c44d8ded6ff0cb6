/*
 * Immutable; StockAdapter reads id to look up each row's data.
 */
package stock;

/**
 * One old stock entry in the stock list, by id.
 */
public final class StockEntry {
    public final int id;

    public StockEntry(int id) {
        this.id = id;
    }
}
