package app.billing;

import android.content.Context;

import helpers.PrefsHelper;

/**
 * Reads the old stock entries in "SP_STOCK", kept as "stock_data" + id + field (the count is
 * androidx.activity.i_2.l). No screen of this version writes them: they are data saved by an
 * older version, shown by StockEntryActivity and copied into a purchase invoice by
 * StockMigrateClickListener. The fields carry the names of the purchase-line fields they are
 * copied into.
 */
public final class StockEntryStore {

    private StockEntryStore() {
    }

    private static String field(Context context, int entryId, String field, String missing) {
        return PrefsHelper.getPrefs(context, "SP_STOCK").getString("stock_data" + entryId + field, missing);
    }

    public static int getProductId(Context context, int entryId) {
        return PrefsHelper.getPrefs(context, "SP_STOCK").getInt("stock_data" + entryId + "prodId", 0);
    }

    /**
     * Who the stock came from.
     */
    public static String getSender(Context context, int entryId) {
        return field(context, entryId, "sender", "");
    }

    public static String getQuantity(Context context, int entryId) {
        return field(context, entryId, "prodQtty", "0");
    }

    public static String getFreeQty(Context context, int entryId) {
        return field(context, entryId, "prodFreeQty", "0");
    }

    public static String getMrp(Context context, int entryId) {
        return field(context, entryId, "prodMrp", "");
    }

    public static String getRate(Context context, int entryId) {
        return field(context, entryId, "rate", "0.00");
    }
}
