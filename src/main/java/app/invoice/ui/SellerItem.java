/*
 * Immutable list entry holding one seller id, read by SellerAdapter.
 */
package app.invoice.ui;

public final class SellerItem {
    public final int sellerId;

    public SellerItem(int sellerId) {
        this.sellerId = sellerId;
    }
}
