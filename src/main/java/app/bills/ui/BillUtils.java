/*
 * Reads and writes the bill bookkeeping kept in the "SP_BILLS" preferences. That data is a
 * colon-separated list of recent ids, a colon-separated deleted list that starts with a "0"
 * placeholder, and an integer change counter. The label helpers build month/year labels for bills
 * and skip any id found in the deleted list. hasDueBatches compares a bill's stored batch dates
 * with today. A deletion appends to the deleted list and bumps the counter, and
 * isNotCurrentChangeCounter lets a caller compare that counter with a value it saved earlier.
 */
package app.bills.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Build;

import app.billing.BillHelper;
import app.invoice.ui.BuyerBillUtils;
import helpers.PrefsHelper;
import app.text.StringBuilderUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Bill index and recency utilities.
 */
public final class BillUtils
{
    public static String billLabel(Context ctx, int billId)
    {
        // The label joins date part 2 and date part 1 of the bill with a slash, each passed
        // through padTwoDigits.
        String month = BillHelper.padTwoDigits(BillHelper.getBillDatePart(ctx, billId, 2));
        int yr = BillHelper.getBillDatePart(ctx, billId, 1);
        return StringBuilderUtils.newBuilder(month, "/").append(BillHelper.padTwoDigits(yr)).toString();
    }

    public static void addRecentBill(Context ctx, int billId)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
        StringBuilder recent = new StringBuilder(prefs.getString("bill_databill_recent", "1:"));
        final ArrayList<String> list = new ArrayList<>(Arrays.asList(recent.toString().split(":")));
        // split drops the trailing empty piece. Removing and then appending moves an existing id
        // to the end, so there are no duplicates and the newest id is last. Above ten entries the
        // first, oldest id is dropped. Example: "3:5:7:" with id 5 becomes "3:7:5:".
        list.remove("" + billId);
        list.add("" + billId);
        if(list.size() > 10)
            list.remove(list.get(0));
        StringBuilder updated = new StringBuilder();
        final Iterator<String> it = list.iterator();
        do
        {
            if(!it.hasNext())
                break;
            final String n = it.next();
            updated.append(n);
            updated.append(":");
        }
        while(true);
        PrefsHelper.putString(ctx, "SP_BILLS", "bill_databill_recent", updated.toString());
    }

    public static List<String> listBillLabels(Context ctx, int count)
    {
        ArrayList<String> ret = new ArrayList<>();
        final List<Integer> bills = BuyerBillUtils.getBillIds(ctx, count);
        for(int i : bills)
        {
            // Each label is kept once, in the order getBillIds returns the ids, and a deleted bill
            // adds no label.
            final boolean deleted = isBillDeleted(ctx, String.valueOf(i));
            if(!deleted)
            {
                String label = billLabel(ctx, i);
                if(!ret.contains(label))
                    ret.add(label);
            }
        }
        return ret;
    }

    public static String getDeletedBills(Context ctx)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
        return prefs.getString("bill_datadeleted_bills", "0:");
    }

    /**
     * Checks whether any batch involved in the bill is nearing expiry.
     */
    public static boolean hasDueBatches(Context ctx, int billId)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
        // android.icu.util.Calendar exists only from API 24, so older devices always get false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            Calendar c = Calendar.getInstance();
            // Both sides are month counts. Today is (year - 2000) * 12 plus the 1-based month, and
            // a batch is (year + 19) * 12 + month. Example: March 2025 gives 303, and a batch
            // stored with year 6 and month 2 gives 302, which is below 307, so it is found.
            int todayMonth = (c.get(Calendar.MONTH) + 1) + (c.get(Calendar.YEAR) - 2000) * 12;
            int prodCount = BillHelper.getBillProductCount(ctx, billId);
            boolean found = false;
            // Positions run from 1 to the product count plus one. A zero month or year skips a
            // position, and after a match no more dates are read.
            for(int i = 1; i <= prodCount + 1; i++)
            {
                if(!found)
                {
                    int month = BillPrefs.getBillMonth(ctx, billId, i);
                    int year = BillPrefs.getBillYear(ctx, billId, i);
                    int ym = year == 0 ? 0 : (year + 19);
                    if(month > 0 && ym > 0)
                    {
                        if((ym * 12) + month < todayMonth + 4)
                            found = true;
                    }
                }
            }

            return found;
        }
        return false;
    }

    public static boolean isNotCurrentChangeCounter(Context ctx, int counter)
    {
        return counter != getBillDataChangeCounter(ctx);
    }

    public static int countDeletedBills(Context ctx)
    {
        String recent = getDeletedBills(ctx);
        List<String> list = null;
        if(!recent.equals(""))
            list = new ArrayList<>(Arrays.asList(recent.split(":")));
        // The default "0:" splits to the single placeholder, which the minus one leaves out.
        // Example: "0:4:9:" counts 2.
        return list == null ? 0 : (list.size() - 1);
    }

    public static int getBillDataChangeCounter(Context ctx)
    {
        SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
        return prefs.getInt("bill_dataBILL_DATA_CHANGE_COUNTER", 0);
    }

    public static void setBillDataChangeCounter(Context ctx, int counter)
    {
        PrefsHelper.putInt(ctx, "SP_BILLS", "bill_dataBILL_DATA_CHANGE_COUNTER", counter);
    }

    public static boolean isBillDeleted(Context ctx, String id)
    {
        String recent = getDeletedBills(ctx);
        List<String> list = null;
        if(!recent.equals(""))
            list = new ArrayList<>(Arrays.asList(recent.split(":")));
        // Ids match as whole colon-separated tokens, so "4" does not match "14".
        return list != null && list.contains("" + id);
    }
}
