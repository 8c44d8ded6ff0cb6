/*
 * Worker-thread job that works out the product's sales and stock figures. It first stores the bill
 * ids and purchase invoice ids found for the product on the fragment. It then makes two passes
 * over the bills: one adds quantity plus free quantity, the other adds line amounts, in each case
 * for every product slot whose description equals the product name. The stock balance comes from
 * ProductRegistry using both id lists, and the three numbers are posted through the main-looper
 * handler as a ProductSummaryUpdater.
 */
package app.product.ui;

import android.content.Context;
import android.os.Handler;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ProductStatsLoader implements Runnable {

    public final ProductInfoFragment fragment;
    public final Handler handler;

    public ProductStatsLoader(ProductInfoFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        final ProductInfoFragment fragment = this.fragment;
        final Handler handler = this.handler;

        // Find all the bills that contain the product
        fragment.billIds = (ArrayList) ProductRegistry.findPurchaseIdsForProduct(fragment.getContext(), fragment.productId);
        // Find all the purchase invoices that contain the product
        fragment.purchaseIds = (ArrayList) ProductRegistry.getInvoiceIdsOfProduct(fragment.getContext(), fragment.productId);

        // Find quantity sold in bills
        final Context context = fragment.getContext();
        // billIds holds what findPurchaseIdsForProduct returned; it is used as the bill id list
        // here and by ProductSummaryUpdater.
        final ArrayList billIds = fragment.billIds;
        final String productName = fragment.productName;
        float soldAmount = 0.0F;
        float soldQty;
        // With no bills the sold quantity is zero.
        if (billIds.size() == 0) {
            soldQty = 0.0F;
        } else {
            final AtomicReference<Float> total = new AtomicReference<>(0.0F);
            final Iterator iterator = billIds.iterator();
            while (iterator.hasNext()) {
                final int billId = (Integer) iterator.next();
                final int productCount = BillHelper.getBillProductCount(context, billId);
                for (int prodNo = 1; prodNo <= productCount + 1; prodNo++) {
                    // Matching uses exact, case-sensitive string equality with the product name,
                    // not the product id.
                    if (BillPrefs.getProdDesc(context, billId, prodNo).equals(productName)) {
                        String qty = BillPrefs.getProdQty(context, billId, prodNo);
                        String freeQty = BillPrefs.getProdFreeQty(context, billId, prodNo);
                        // Empty entries count as zero
                        if (qty.equals("")) {
                            qty = "0";
                        }
                        if (freeQty.equals("")) {
                            freeQty = "0";
                        }
                        final float current = total.get();
                        // Example: a slot with qty "5" and free qty "" adds 5 + 0; a second slot
                        // with "2" and "1" adds 3, giving a total of 8.
                        final float withQty = Float.parseFloat(qty) + current;
                        total.set(Float.parseFloat(freeQty) + withQty);
                    }
                }
            }
            soldQty = total.get();
        }

        // Find amount sold in bills
        final Context amountContext = fragment.getContext();
        final ArrayList amountBillIds = fragment.billIds;
        final String amountProductName = fragment.productName;
        // With no bills, soldAmount keeps its starting value of 0.
        if (amountBillIds.size() != 0) {
            final AtomicReference<Float> total = new AtomicReference<>(0.0F);
            final Iterator iterator = amountBillIds.iterator();
            while (iterator.hasNext()) {
                final int billId = (Integer) iterator.next();
                final int productCount = BillHelper.getBillProductCount(amountContext, billId);
                for (int prodNo = 1; prodNo <= productCount + 1; prodNo++) {
                    if (BillPrefs.getProdDesc(amountContext, billId, prodNo).equals(amountProductName)) {
                        // GST bills contribute each line's final amount; other bills contribute
                        // the plain amount.
                        final String amount = BillHelper.isGstBill(amountContext, billId)
                                ? BillPrefs.getProdFinalAmount(amountContext, billId, prodNo)
                                : BillPrefs.getProdAmount(amountContext, billId, prodNo);
                        final float current = total.get();
                        total.set(Float.parseFloat(amount) + current);
                    }
                }
            }
            soldAmount = total.get();
        }

        // Find the stock in the inventory
        float stockQty = ProductRegistry.computeProductBalance(fragment.getContext(), fragment.billIds, fragment.purchaseIds, fragment.productId);
        // Show Results
        handler.post(new ProductSummaryUpdater(this.fragment, soldQty, soldAmount, stockQty));
    }

}
