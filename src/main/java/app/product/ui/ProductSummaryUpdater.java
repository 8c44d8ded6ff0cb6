/*
 * Main-thread step that writes the figures computed by ProductStatsLoader into the product screen.
 * It shows the delete button only when the product appears in no bill and no purchase invoice.
 */
package app.product.ui;

import android.view.View;

import app.billing.BillHelper;
import app.invoice.BillSettings;

public final class ProductSummaryUpdater implements Runnable {

    public final ProductInfoFragment fragment;
    /**
     * Printed with String.valueOf, so a quantity of 12 shows as "12.0".
     */
    public final float soldQty;
    /**
     * Rounded to a whole number when shown, e.g. 1234.5 becomes 1235, with no digit grouping.
     */
    public final float soldAmount;
    /**
     * Shown through formatAmount, with " in stock" added only when the value is zero or more; a
     * negative balance shows the number alone.
     */
    public final float stockQty;

    public ProductSummaryUpdater(ProductInfoFragment fragment, float soldQty, float soldAmount, float stockQty) {
        this.fragment = fragment;
        this.soldQty = soldQty;
        this.soldAmount = soldAmount;
        this.stockQty = stockQty;
    }

    @Override
    public final void run() {
        // Initialise variables
        final ProductInfoFragment fragment = this.fragment;
        final float soldQty = this.soldQty;
        final float soldAmount = this.soldAmount;
        final float stockQty = this.stockQty;

        // Set visibility when there are no bills or purchase invoices
        fragment.deleteButton.setVisibility((fragment.billIds.size()==0 && fragment.purchaseIds.size()==0)?View.VISIBLE:View.GONE);

        // Show sold quantity
        fragment.soldQtyText.setText(String.valueOf(soldQty));

        // Show currency prefix, sold amount and /-
        fragment.soldAmountText.setText(BillSettings.getCurrencyPrefix(fragment.getContext()) + Math.round(soldAmount) + "/-");

        // Show stock quantity in the inventory
        fragment.stockText.setText(BillHelper.formatAmount(stockQty) + ((stockQty >= 0)?" in stock":""));

    }
}
