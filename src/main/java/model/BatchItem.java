/*
 * Keeps the string exactly as passed; BatchListLoader also stores the plain text "New Batch" in
 * one.
 */
package model;

/**
 * One batch of a product, as "batch.>>.mm/yy.//.qty" (see ProductRegistry.getProductStockSummaries).
 */
public final class BatchItem {
    public final String batchInfo;

    public BatchItem(String batchInfo) {
        this.batchInfo = batchInfo;
    }
}
