/*
 * Background step that turns one group's payment ids into row data. For each non-empty id it reads
 * the date, buyer name, remarks and amount, and fills three index-aligned lists. It then posts
 * SellerPaymentRowsBuilder to the handler to draw them. It reads only stored data and does not
 * touch views.
 */
package payments;

import android.os.Handler;

import java.util.List;

import app.billing.BillHelper;
import data.BillRepository;
import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import app.text.TextFormatter;

public final class SellerPaymentLoader implements Runnable {
    public final SellerDatesAdapter adapter;
    /**
     * ids holds the group's id strings; parsedIds receives the matching ints, one per built row.
     */
    public final List ids;
    public final List parsedIds;
    public final List rowTitles;
    public final List rowAmounts;
    public final Handler handler;
    public final SellerDatesAdapter.DateViewHolder holder;

    public SellerPaymentLoader(SellerDatesAdapter adapter, List ids, List parsedIds, List rowTitles, List rowAmounts, Handler handler, SellerDatesAdapter.DateViewHolder holder) {
        this.adapter = adapter;
        this.ids = ids;
        this.parsedIds = parsedIds;
        this.rowTitles = rowTitles;
        this.rowAmounts = rowAmounts;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public void run() {

                        for (int i = 0; i < ids.size(); i++) {
                            String id = (String) ids.get(i);
                            // Empty strings, such as the single entry left by splitting an empty
                            // id list, are skipped and add no row.
                            if (!id.equals("")) {
                                int pid = Integer.parseInt(id);
                                int buyrid = InvoiceStorage.getPayBuyerId(adapter.context, pid);
                                String rowText = InvoiceStorage.getBillDate(adapter.context, pid) + "  " + BillRepository.getBuyerName(adapter.context, buyrid);
                                String remarks = InvoiceStorage.getRemarks(adapter.context, pid);
                                // A placeholder stands in for empty remarks because the row
                                // builder splits the title and reads part 1. String.split drops
                                // trailing empty parts, so an empty remark would leave only part
                                // 0.
                                if (remarks.equals("")) remarks = "<no remarks>";
                                rowText = TextFormatter.join(rowText, ".//.", remarks);
                                String amount = BillSettings.getCurrencyPrefix(adapter.context) + BillHelper.formatGroupedNumber(InvoiceStorage.getPayAmount(adapter.context, pid)) + "/-";

                                // All three adds happen together, so index i in each list refers
                                // to the same payment.
                                parsedIds.add(pid);
                                rowTitles.add(rowText);
                                rowAmounts.add(amount);
                            }
                        }
                        handler.post(new SellerPaymentRowsBuilder(adapter, holder, rowTitles, rowAmounts, parsedIds));
    }
}
