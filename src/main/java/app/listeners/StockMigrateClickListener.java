/*
 * Copies one stock entry into a product slot of a purchase invoice when clicked. It looks for the
 * first empty product description in the invoice, or appends a slot when none is free. It then
 * writes the name, free quantity, MRP, quantity, rate and rounded amount into that slot.
 * Afterwards it marks the entry as migrated, moves the purchase invoice change counter, shows a
 * toast and closes the stock entry screen.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.billing.BillHelper;
import app.billing.StockEntryStore;
import app.invoice.storage.InvoiceStorage;
import app.product.ui.ProductRegistry;
import com.lanrafen.pharmainvoice.StockEntryActivity;
import purchase.PurchaseInvoiceHelper;
import helpers.PrefsHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class StockMigrateClickListener implements View.OnClickListener {

    public final StockEntryActivity.InvoiceAdapter entry;
    public final Context context;
    /**
     * Index of the purchase invoice that the entry is copied into; every storage call below is
     * keyed by it.
     */
    public final int position;

    public StockMigrateClickListener(StockEntryActivity.InvoiceAdapter entry, Context context, int position) {
        this.entry = entry;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int slot=-1;
        int stockEntryId=entry.stockEntryId;
        int productCount=PurchaseInvoiceHelper.getProductCount(context, this.position);
        String description;
        // Fixed to '.' as the decimal separator, so parseFloat reads the rounded amount on any device.
        DecimalFormat decimal=new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));

        // first empty product slot up to one past the current count, else -1
        for (int productIdx=1; productIdx <= productCount + 1; productIdx++) {
             description=InvoiceStorage.getProdDesc(context, this.position, productIdx);

            if (description.equals("")) {
                slot=productIdx;
                break;
            }
        }

        float quantity, rate, amount;
        int productId;

        if (slot > 0) {
            productId=StockEntryStore.getProductId(context, stockEntryId);
        }
        else {
            // When no slot is free, the stored count rises by one and the slot becomes newCount +
            // 1; for example, a count of 4 becomes 5 and the product goes to slot 6.
            int newCount=PurchaseInvoiceHelper.getProductCount(context, this.position) + 1;
            productId=StockEntryStore.getProductId(context, stockEntryId);
            PurchaseInvoiceHelper.setProductCount(context, this.position, newCount);
            slot=newCount + 1;
        }

        InvoiceStorage.setProdDesc(context, this.position, slot,
                ProductRegistry.getProductName(context, productId));

        InvoiceStorage
                .setProdFreeQty(context, this.position, slot,
                        StockEntryStore.getFreeQty(context, stockEntryId));

        InvoiceStorage
                .setProdMrp(context, this.position, slot,
                        StockEntryStore.getMrp(context, stockEntryId));

        // The stored quantity and rate are strings, so they are normalized and parsed to floats
        // before they are multiplied.
        quantity=Float.parseFloat(BillHelper
                .normalizeDecimal(StockEntryStore.getQuantity(context, stockEntryId)));

        rate=Float.parseFloat(BillHelper
                .normalizeDecimal(StockEntryStore.getRate(context, stockEntryId)));

        // The amount is quantity times rate, rounded to at most two decimals; for example, 2 ×
        // 1.333 gives about 2.666, which is formatted as "2.67" and parsed back to 2.67.
        amount=Float.parseFloat(decimal.format(quantity * rate));

        InvoiceStorage.setProdQty(context, this.position,
                slot, String.valueOf(quantity));

        InvoiceStorage.setRate(context, this.position,
                slot, String.valueOf(rate));

        InvoiceStorage.setProdAmount(context, this.position,
                slot, String.valueOf(amount));

        // The final amount starts equal to the plain amount.
        InvoiceStorage.setProdFinalAmount(context, this.position,
                slot, String.valueOf(amount));

        // This flag, kept per entry, records that the stock entry has been migrated.
        PrefsHelper.putBoolean(context, "SP_STOCK",
                "is_stock_migrated" + entry.stockEntryId, true);
        // Moves the change counter as a save does, so the invoice list shows the new total.
        PrefsHelper.putInt(context, "SP_PURCH_INV", "_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER", InvoiceStorage.getChangeCounter(context) + 1);

        Toast.makeText(context, "Stock entry migrated!!", Toast.LENGTH_SHORT).show();
        // Closes the hosting stock entry screen once all the slot data is written.
        entry.activity.finish();
    }
}
