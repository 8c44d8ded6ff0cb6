/*
 * Holds a buyer's display name and numeric id for ledger list rows.
 */
package app.ledger;

public final class BuyerItem {
    public final String name;
    public final int id;

    public BuyerItem(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
