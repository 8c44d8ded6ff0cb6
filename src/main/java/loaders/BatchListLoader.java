/*
 * Runs on a worker thread. It fills a new local list, assigns it to activity.batches in one step
 * and only then posts StockEntryLayouter to the handler, so the layouter always sees the complete
 * list. For example, two stock summaries give three items: "New Batch" at 0 and the two summaries
 * at 1 and 2, in the order getProductStockSummaries returns them.
 */
package loaders;

import android.os.Handler;

import app.bills.ui.StockEntryLayouter;
import app.product.ui.ProductRegistry;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import model.BatchItem;

import java.util.ArrayList;

/**
 * Builds, off the main thread, the batch choices of the selected product: a "New Batch" item at 0
 * (the adapter draws position 0 as such), then one item per batch with the stock left, and posts
 * StockEntryLayouter to show them.
 */
public final class BatchListLoader implements Runnable {

    public final ChooseBillBatchActivity activity;
    public final Handler handler;
    public final int variant;

    public BatchListLoader(ChooseBillBatchActivity activity, Handler handler, int variant) {
        this.activity = activity;
        this.handler = handler;
        this.variant = variant;
    }

    @Override
    public final void run() {
        final ArrayList<BatchItem> batches = new ArrayList<>();
        batches.add(new BatchItem("New Batch"));
        for (String summary : ProductRegistry.getProductStockSummaries(activity, activity.selectedProd)) {
            batches.add(new BatchItem(summary));
        }
        activity.batches = batches;
        // The post must follow the assignment because the layouter reads activity.batches on the
        // main thread.
        handler.post(new StockEntryLayouter(activity));
    }
}
