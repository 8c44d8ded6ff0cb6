/*
 * Immutable list entry holding one buyer id, read by both buyer adapters.
 */
package app.invoice.ui;

public final class BuyerItem {
    public final int buyerId;

    public BuyerItem(int buyerId) {
        this.buyerId = buyerId;
    }
}
