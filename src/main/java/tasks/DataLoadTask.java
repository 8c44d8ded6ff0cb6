/*
 * Branches on fragment.productName. When it is null, the result is every invoice of the product
 * from ProductRegistry; otherwise it comes from a scan of every purchase invoice's rows. In both
 * cases the result list is only read after the post, by the main-thread runnable that sets the
 * list's layout manager and adapter.
 */
package tasks;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import app.product.ui.PurchasesFragment;
import purchase.PurchaseInvoiceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds, off the main thread, the purchase invoices that hold the fragment's product (only those
 * rows of its batch when the fragment's productName holds a batch name), then lists them on the
 * main thread through the handler. Mirrors app.listeners.BackgroundTask variant 1 for bills.
 */
public final class DataLoadTask implements Runnable {

    public final PurchasesFragment fragment;
    public final Handler handler;
    public final int variant;

    public DataLoadTask(PurchasesFragment fragment, Handler handler, int variant) {
        this.fragment = fragment;
        this.handler = handler;
        this.variant = variant;
    }

    @Override
    public final void run() {
        // Taken once and captured by the posted runnable as the adapter's context.
        final Context context = fragment.getContext();
        final List<Integer> matchIds;
        if (fragment.productName == null) {
            matchIds = ProductRegistry.getInvoiceIdsOfProduct(context, fragment.productId);
        } else {
            matchIds = new ArrayList<Integer>();
            // A row matches by the product's name and the fragment's batch text, not by product
            // id.
            final String productName = ProductRegistry.getProductName(context, fragment.productId);
            // Newest invoice first; rows 1 through count + 1, each invoice listed once.
            for (int invId = PurchaseInvoiceHelper.getLastInvoiceId(context); invId > 0; invId--) {
                for (int j = 1; j <= PurchaseInvoiceHelper.getProductCount(context, invId) + 1; j++) {
                    if (InvoiceStorage.getProdDesc(context, invId, j).equals(productName)
                            && InvoiceStorage.getProdBatch(context, invId, j).equals(fragment.productName)
                            && !matchIds.contains(invId)) {
                        matchIds.add(invId);
                    }
                }
            }
        }
        // Views change only here, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.purchasesList.setLayoutManager(new LinearLayoutManager(context));
                fragment.purchasesList.setAdapter(new PurchasesFragment.PurchasesAdapter(matchIds, context));
            }
        });
    }
}
