/*
 * Immutable row value for the product picker. Every id is fixed at construction and none is
 * checked, so an unused billId or purchId slot keeps whatever the caller passed.
 */
package app.product.ui;

/**
 * One row of the product picker: the product, and the bill or purchase-invoice slot it is picked
 * for (the same for every row of one picker).
 */
public final class ProductItem {
    public final int productId;
    public final int billId;
    public final int purchId;
    public final int prodNo;

    public ProductItem(int productId, int billId, int purchId, int prodNo) {
        this.productId = productId;
        this.billId = billId;
        this.purchId = purchId;
        this.prodNo = prodNo;
    }
}
