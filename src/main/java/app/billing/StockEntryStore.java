/*
 * Static, read-only accessors over the SP_STOCK preferences. Each text field is a string stored
 * under "stock_data" + id + field name with its own fallback, and the product id is stored as an
 * int. getUnmigratedEntryIds walks from the last id down and keeps the entries whose
 * is_stock_migrated flag is not set.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import helpers.PrefsHelper;

/**
 * Reads the old stock entries in "SP_STOCK", kept as "stock_data" + id + field (the count is
 * getLastEntryId). No screen of this version writes them: they are data saved by an
 * older version, shown by StockEntryActivity and copied into a purchase invoice by
 * StockMigrateClickListener. The fields carry the names of the purchase-line fields they are
 * copied into.
 */
public final class StockEntryStore {

    private StockEntryStore() {
    }

    private static String field(Context context, int entryId, String field, String missing) {
        // E.g. entry 3's sender is read from the key "stock_data3sender"; the id and field name
        // are joined with no separator.
        return PrefsHelper.getPrefs(context, "SP_STOCK").getString("stock_data" + entryId + field, missing);
    }

    public static int getProductId(Context context, int entryId) {
        // An entry with no stored product id gives 0.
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
        // Numeric fields fall back to "0" or "0.00" so a parser still gets a number, while sender
        // and mrp fall back to an empty string.
        return field(context, entryId, "rate", "0.00");
    }

    /**
     * The last stock entry id, which is also the number of stock entries.
     */
    public static int getLastEntryId(Context context) {
        return PrefsHelper.getPrefs(context, "SP_STOCK").getInt("stock_id", 0);
    }

    /**
     * Ids of the stock entries not yet copied into a purchase invoice, newest first.
     */
    public static List<Integer> getUnmigratedEntryIds(Context context) {
        SharedPreferences stock = PrefsHelper.getPrefs(context, "SP_STOCK");
        List<Integer> ids = new ArrayList<>();
        // Counts down from getLastEntryId to 1 so the newest ids come first; a stock_id of 0 gives
        // an empty list.
        for (int id = getLastEntryId(context); id >= 1; id--) {
            // An entry counts as unmigrated unless its flag is stored as true.
            if (!stock.getBoolean("is_stock_migrated" + id, false)) {
                ids.add(id);
            }
        }
        return ids;
    }
}
