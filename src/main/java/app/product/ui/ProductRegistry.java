/*
 * Keeps a product catalogue in the "SP_PRODS" preferences and derives per-product views of bills
 * and purchase invoices. Products get ascending ids from the "products_id" counter, names are
 * stored per id, and deletion is a colon-separated id list that lookups filter against. Bill and
 * invoice rows are scanned one by one and matched by exact product name. From them the class
 * collects bill ids (optionally for a month or year, newest first), purchase invoice ids,
 * per-batch stock summaries and a balance of purchased minus billed quantity.
 */
package app.product.ui;

import android.content.Context;
import android.os.Build;


import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.StringComparators;
import app.listeners.CaseInsensitiveComparator;
import helpers.PrefsHelper;
import purchase.PurchaseInvoiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own; each method rereads the stored data on every call, so results reflect
 * the latest saved values.
 */
public final class ProductRegistry {

    /**
     * Get the list of bill IDs for a given product in the selected month/year, latest first.
     * A month of 0 selects the whole year.
     */
    public static List<Integer> getPurchaseIdsForPeriod(Context context, int productId, int month, int year) {

        // Candidate ids come from the bill scan, newest bill id first; only their dates are
        // filtered here.
        List<Integer> allPurchaseIds = findPurchaseIdsForProduct(context, productId);

        List<String> billEntries = new ArrayList<>();
        int bDate, bMonth, bYear;

        // With no matching bills the empty result is returned before any date is read.
        if (allPurchaseIds.size() == 0)
            return new ArrayList<>();

        for (int purchId : allPurchaseIds) {

            // The three date parts are read by index 0, 1 and 2; the third gets 2000 added, so a
            // stored 24 compares equal to year 2024.
            bDate  = BillHelper.getBillDatePart(context, purchId, 0);
            bMonth = BillHelper.getBillDatePart(context, purchId, 1);
            bYear  = 2000 + BillHelper.getBillDatePart(context, purchId, 2);

            if (month == 0) { // year-wise
                if (bYear == year) {
                    // Month and day are zero-padded so text order matches date order within the
                    // year; month 3, day 7, id 56 gives "03.//.07.>>.56", which sorts after
                    // "02.//.28.>>.12".
                    String sortKey = (bMonth > 9 ? bMonth : "0" + bMonth) + ".//."
                            + (bDate > 9 ? bDate : "0" + bDate) + ".>>." + purchId;
                    billEntries.add(sortKey);
                }
            } else { // month-wise
                if (bMonth == month && bYear == year) {
                    // Within one month only the padded day is needed in front, e.g. day 7 of bill
                    // 56 gives "07.>>.56".
                    String sortKey = (bDate > 9 ? bDate : "0" + bDate) + ".>>." + purchId;
                    billEntries.add(sortKey);
                }
            }
        }

        // Sort descending (latest first)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            billEntries.sort(CaseInsensitiveComparator.alternateInstance);
        else
            Collections.sort(billEntries, String::compareToIgnoreCase);

        // Reversing the ascending sort puts the latest date first.
        Collections.reverse(billEntries);

        List<Integer> resultIds = new ArrayList<>();
        for (String entry : billEntries) {
            // Both key forms end with ".>>." followed by the id, so the piece after that separator
            // is the bill id; for "03.//.07.>>.56" it is 56.
            String[] parts = entry.split(".>>.");
            int id = BillHelper.parseIntSafe(parts[1]); // entry is like "12.>>.56"
            resultIds.add(id);
        }
        return resultIds;
    }

    /**
     * Returns the last id handed out by addProduct, not the number of live products: deleted ids
     * still count, so loops walk from this value down to 1 and skip deleted ones.
     */
    public static int getProductCount(Context context) {
        return PrefsHelper.getPrefs(context, "SP_PRODS").getInt("products_id", 0);
    }

    public static String getProductName(Context context, int productId) {
        String prefKey = "products_data" + productId + "name";
        return PrefsHelper.getPrefs(context, "SP_PRODS").getString(prefKey, "");
    }

    /**
     * Names come out in descending id order, newest product first, with deleted ids skipped.
     */
    public static List<String> getProductNames(Context context) {
        List<String> names = new ArrayList<>();
        for (int id = getProductCount(context); id >= 1; id--) {
            if (!isProductDeleted(context, String.valueOf(id))) {
                names.add(getProductName(context, id));
            }
        }
        return names;
    }

    public static void addProduct(Context context, String name) {
        int count = getProductCount(context);
        // Empty names and names already held by a live product are ignored; the check is an exact,
        // case-sensitive match, so a name whose product was deleted can be added again under a new
        // id.
        if (!name.equals("") && !getProductNames(context).contains(name)) {
            // The counter is raised and saved before the name, so the new product id is the
            // previous highest plus one.
            count++;
            PrefsHelper.putInt(context, "SP_PRODS", "products_id", count);
            PrefsHelper.putString(context, "SP_PRODS", "products_data" + count + "name", name);
        }
    }

    /**
     * Only stores and reads this counter, defaulting to 0; any meaning of its value lies with the
     * callers.
     */
    public static int getProductDataChangeCounter(Context context) {
        return PrefsHelper.getPrefs(context, "SP_PRODS").getInt("PROD_DATA_CHANGE_COUNTER", 0);
    }

    public static void setProductDataChangeCounter(Context context, int value) {
        PrefsHelper.putInt(context, "SP_PRODS", "PROD_DATA_CHANGE_COUNTER", value);
    }

    public static boolean isProductDeleted(Context context, String productId) {
        // Deleted ids are kept as one colon-separated string; with nothing saved the default "0:"
        // splits to ["0"], which no product id matches since ids start at 1.
        String deleted = PrefsHelper.getPrefs(context, "SP_PRODS").getString("DELETED_PRODS", "0:");
        List<String> deletedIds = null;
        if (!deleted.equals("")) {
            deletedIds = new ArrayList<>(Arrays.asList(deleted.split(":")));
        }
        // Matching is on the exact id text, so "12" does not match "1" or "120".
        return deletedIds != null && deletedIds.contains("" + productId);
    }

    public static int findProductIdByName(Context context, String productName) {
        int id = getProductCount(context);
        int found = -1;
        // Scans from the highest id down and stops at the first live product whose name equals
        // productName exactly, so among duplicates the newest id wins; -1 means no match.
        for (; id >= 1 && found == -1; id--) {
            if (!isProductDeleted(context, String.valueOf(id))) {
                if (getProductName(context, id).equals(productName)) {
                    found = id;
                } else {
                    found = -1;
                }
            }
        }
        return found;
    }

    public static List<String> getProductListWithIds(Context context) {
        List<String> products = new ArrayList<>();
        for (int id = getProductCount(context); id >= 1; id--) {
            if (!isProductDeleted(context, String.valueOf(id))) {
                // Each entry is "name.//.id"; sorting the whole string ignoring case orders by
                // name, and the id after the separator tells apart entries with the same name.
                products.add(getProductName(context, id) + ".//." + id);
            }
        }
        Collections.sort(products, String::compareToIgnoreCase);
        return products;
    }

    public static String getDefaultProductValue(Context context, int productId, String key) {
        return PrefsHelper.getPrefs(context, "SP_PRODS")
                .getString("prod_DEFAULTS_" + productId + key, key.equals("DEFAULTS_HSN") ? "3004" : "");
    }

    public static void setDefaultProductValue(Context context, int productId, String key, String value) {
        PrefsHelper.putString(context, "SP_PRODS", "prod_DEFAULTS_" + productId + key, value);
    }

    /**
     * Builds "key.//.quantity" entries per stock key; purchases add to the quantity, bills subtract from it.
     */
    public static List<String> getProductStockSummaries(Context context, int productId) {
        // Purchases are applied first, then bills, so a stock key seen only on bills starts from a
        // negative quantity.
        List<Integer> daldaTixIds = getInvoiceIdsOfProduct(context, productId);
        // stockKeys and summaries are parallel lists: the summary at index i belongs to the key at
        // index i, which the remove-then-insert below keeps aligned.
        List<String> stockKeys = new ArrayList<>();
        List<String> summaries = new ArrayList<>();
        for (int invId : daldaTixIds) {
            // Rows are read from 1 up to the stored product count plus one and matched by exact
            // product name.
            for (int j = 1; j <= PurchaseInvoiceHelper.getProductCount(context, invId) + 1; j++) {
                if (InvoiceStorage.getProdDesc(context, invId, j).equals(getProductName(context, productId))) {
                    // A stock key joins the row's batch with its month and year, so the same batch
                    // in different periods is tracked separately.
                    String stockKey = InvoiceStorage.getProdBatch(context, invId, j) + ".>>."
                            + InvoiceStorage.getBillMonth(context, invId, j) + "/"
                            + InvoiceStorage.getBillYear(context, invId, j);
                    if (!stockKeys.contains(stockKey)) {
                        stockKeys.add(stockKey);
                        float qty = BillHelper.parseFloatSafe(InvoiceStorage.getProdQty(context, invId, j));
                        // A new key starts at quantity plus free quantity; e.g. qty 10 and free 2
                        // give an entry ending ".//.12.0".
                        summaries.add(stockKey + ".//."
                                + (BillHelper.parseFloatSafe(InvoiceStorage.getProdFreeQty(context, invId, j)) + qty));
                    } else {
                        int index = stockKeys.indexOf(stockKey);
                        // Later rows with the same key add their quantity and free quantity to the
                        // running total, which is parsed back out of the text after ".//.".
                        float stock = BillHelper.parseFloatSafe(summaries.get(index).split(".//.")[1]);
                        float withQty = BillHelper.parseFloatSafe(InvoiceStorage.getProdQty(context, invId, j)) + stock;
                        float withFreeQty = BillHelper.parseFloatSafe(InvoiceStorage.getProdFreeQty(context, invId, j)) + withQty;
                        summaries.remove(index);
                        summaries.add(index, stockKey + ".//." + withFreeQty);
                    }
                }
            }
        }
        for (int billId : findPurchaseIdsForProduct(context, productId)) {
            for (int j = 1; j <= BillHelper.getBillProductCount(context, billId) + 1; j++) {
                if (BillPrefs.getProdDesc(context, billId, j).equals(getProductName(context, productId))) {
                    String stockKey = BillPrefs.getProdBatch(context, billId, j) + ".>>."
                            + BillPrefs.getBillMonth(context, billId, j) + "/"
                            + BillPrefs.getBillYear(context, billId, j);
                    if (!stockKeys.contains(stockKey)) {
                        stockKeys.add(stockKey);
                        // Bill quantities are negated so they reduce the stock: a purchase total
                        // of 12.0 followed by a bill of qty 3, free 1 leaves 8.0.
                        float qty = BillHelper.parseFloatSafe(BillPrefs.getProdQty(context, billId, j)) * -1.0F;
                        summaries.add(stockKey + ".//."
                                + (BillHelper.parseFloatSafe(BillPrefs.getProdFreeQty(context, billId, j)) * -1.0F + qty));
                    } else {
                        int index = stockKeys.indexOf(stockKey);
                        float stock = BillHelper.parseFloatSafe(summaries.get(index).split(".//.")[1]);
                        float withQty = BillHelper.parseFloatSafe(BillPrefs.getProdQty(context, billId, j)) * -1.0F + stock;
                        float withFreeQty = BillHelper.parseFloatSafe(BillPrefs.getProdFreeQty(context, billId, j)) * -1.0F + withQty;
                        summaries.remove(index);
                        summaries.add(index, stockKey + ".//." + withFreeQty);
                    }
                }
            }
        }
        // Only summaries is sorted; stockKeys is not used after this point.
        Collections.sort(summaries, StringComparators.defaultOrder);
        return summaries;
    }

    public static List<Integer> findPurchaseIdsForProduct(Context context, int productId) {
        List<Integer> billIds = new ArrayList<>();
        // Walks bill ids from the latest id down to 1, skipping deleted bills, so the result is
        // newest first.
        for (int billId = BillHelper.getBillId(context); billId > 0; billId--) {
            if (!BillUtils.isBillDeleted(context, String.valueOf(billId))) {
                for (int j = 1; j <= BillHelper.getBillProductCount(context, billId) + 1; j++) {
                    // A bill is listed once even if the product appears on several of its rows.
                    if (BillPrefs.getProdDesc(context, billId, j).equals(getProductName(context, productId))
                            && !billIds.contains(billId)) {
                        billIds.add(billId);
                    }
                }
            }
        }
        return billIds;
    }

    public static List<Integer> getInvoiceIdsOfProduct(Context context, int productId) {
        List<Integer> invoiceIds = new ArrayList<>();
        // Purchase invoices are scanned the same way, from the last invoice id down, collecting
        // each matching invoice once.
        for (int invId = PurchaseInvoiceHelper.getLastInvoiceId(context); invId > 0; invId--) {
            for (int j = 1; j <= PurchaseInvoiceHelper.getProductCount(context, invId) + 1; j++) {
                if (InvoiceStorage.getProdDesc(context, invId, j).equals(getProductName(context, productId))
                        && !invoiceIds.contains(invId)) {
                    invoiceIds.add(invId);
                }
            }
        }
        return invoiceIds;
    }

    /**
     * Sums quantity plus free quantity of matching rows over the given purchase invoices and bills
     * and returns purchased minus billed; e.g. purchases 10+2 and bills 3+1 give 8.0. Both id
     * lists come from the caller, so the balance covers exactly those documents.
     */
    public static float computeProductBalance(Context context, List<Integer> billIds, List<Integer> purchaseIds, int productId) {
        float totalBilled = 0f;
        float totalPurchased = 0f;
        for (int purchaseId : purchaseIds) {
            for (int j = 1; j <= (PurchaseInvoiceHelper.getProductCount(context, purchaseId) + 1); j++) {
                String purchProd = InvoiceStorage.getProdDesc(context, purchaseId, j);
                if (purchProd.equals(getProductName(context, productId))) {
                    String purchQty = InvoiceStorage.getProdQty(context, purchaseId, j);
                    String purchFreeQty = InvoiceStorage.getProdFreeQty(context, purchaseId, j);
                    // Empty quantity fields count as 0; any other non-numeric text makes
                    // Float.parseFloat throw NumberFormatException.
                    purchQty = purchQty.equals("") ? "0" : purchQty;
                    purchFreeQty = purchFreeQty.equals("") ? "0" : purchFreeQty;
                    float purchq = Float.parseFloat(purchQty);
                    float purchFq = Float.parseFloat(purchFreeQty);
                    totalPurchased += purchq + purchFq;
                }
            }
        }

        for (int billId : billIds) {
            for (int j = 1; j <= (BillHelper.getBillProductCount(context, billId) + 1); j++) {
                String billProd = BillPrefs.getProdDesc(context, billId, j);
                if (billProd.equals(getProductName(context, productId))) {
                    String billQty = BillPrefs.getProdQty(context, billId, j);
                    String billFreeQty = BillPrefs.getProdFreeQty(context, billId, j);
                    billQty = billQty.equals("") ? "0" : billQty;
                    billFreeQty = billFreeQty.equals("") ? "0" : billFreeQty;
                    float billq = Float.parseFloat(billQty);
                    float billfq = Float.parseFloat(billFreeQty);
                    totalBilled += billq + billfq;
                }
            }
        }

        return totalPurchased - totalBilled;
    }
}
