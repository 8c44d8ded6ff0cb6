/*
 * Static helpers that layer on each other: getBaseTotal parses and sums the per-row strings from
 * BillPrefs, getBillTotal applies the optional percentage discount to that sum, and getBillsTotal
 * rounds each bill and adds the results.
 */
package app.billing;

import android.content.Context;

import java.util.List;

import app.bills.ui.BillPrefs;

/**
 * Bill totals over the product rows 1..billNoProds+1 in "SP_BILLS", summed the way the bill screen
 * (ViewBill2Activity) shows them. A stored amount that is not a number makes these throw
 * NumberFormatException.
 */
public final class BillAmounts {

    private BillAmounts() {
    }

    /**
     * Sum of the row amounts before any bill discount: "prodAmont" for a bill, "prodFINALAmont"
     * (tax included) for a GST invoice.
     */
    public static float getBaseTotal(Context context, int billId) {
        boolean gst = BillHelper.isGstBill(context, billId);
        float total = 0f;
        // The bound is the stored count plus one, so a count of 2 reads rows 1 to 3, and the count
        // is read again on each pass.
        for (int row = 1; row <= BillHelper.getBillProductCount(context, billId) + 1; row++) {
            total += Float.parseFloat(gst ? BillPrefs.getProdFinalAmount(context, billId, row)
                    : BillPrefs.getProdAmount(context, billId, row));
        }
        return total;
    }

    /**
     * The amount the bill comes to: the base total, less bill_discount_2 percent when the bill
     * needs a discount.
     */
    public static float getBillTotal(Context context, int billId) {
        float total = getBaseTotal(context, billId);
        if (BillHelper.needsBillDiscount(context, billId)) {
            // E.g. a total of 200 with discount 10 gives 200 - 0.1 * 200 = 180; dividing by 100F
            // keeps an int discount from truncating to 0.
            total -= (BillHelper.getBillDiscount(context, billId) / 100F) * total;
        }
        return total;
    }

    /**
     * Sum of the rounded totals of the given bill ids, e.g. 1.4 + 1.4 gives 2.
     */
    public static int getBillsTotal(Context context, List<String> billIds) {
        int total = 0;
        for (String id : billIds) {
            // Each id string must parse as an int or NumberFormatException escapes; each bill is
            // rounded before it is added, not the sum afterwards.
            total += Math.round(getBillTotal(context, Integer.parseInt(id)));
        }
        return total;
    }
}
