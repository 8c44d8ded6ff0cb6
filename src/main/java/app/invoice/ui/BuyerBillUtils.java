/*
 * Reads a buyer's bills and payments from shared preferences and turns them into id lists, period
 * totals and sortable keys. Most bill queries start from getBuyerBillIdsString, which reads the
 * buyer's comma-separated id list and drops bills marked deleted. The other methods split that
 * string and look up each bill's date parts or amounts to filter or order them. Payment lists are
 * read from a separate key with no deleted filtering. All methods are static and keep no state.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import app.bills.ui.BillUtils;
import app.bills.ui.IgnoreCaseComparator;
import avatar.AvatarDrawable;
import helpers.ActivityHelper;
import helpers.PrefsHelper;
import data.BillRepository;
import app.invoice.storage.InvoiceStorage;

public final class BuyerBillUtils {

    /**
     * Returns the buyer's live bill ids in the period, latest first; month 0 means the whole year.
     * Each bill gets a text key built from its zero-padded date and its id. The keys are sorted
     * ignoring case and then reversed. For example, with month 0, bill 17 dated 5 March gives
     * "03.//.05.>>.17", which ends up after any April bill. Bills on the same day fall back to
     * comparing the id text.
     */
    public static List<Integer> getSortedBillIds(Context context, int buyerId, int month, int year) {
        String[] billIds;
        String month_d;
        String date;

        List<String> idTexts;
        List<String> billGrpKeys = new ArrayList<String>();
        String tlst = getBuyerBillIdsString(context,buyerId);
        List<Integer> sortedIds = new ArrayList<Integer>();

        if (tlst.equals("")){
            return new ArrayList<Integer>();
        }
        else{
            billIds = tlst.split(",");
            idTexts = new ArrayList<String>(Arrays.asList(billIds));

            Iterator<String> iterator = idTexts.iterator();
            while(iterator.hasNext()){
                int bId = BillHelper.parseIntSafe(iterator.next());
                int day = BillHelper.getBillDatePart(context,bId, 0);
                int mt = BillHelper.getBillDatePart(context,bId, 1);
                // The stored year part is offset by 2000 here so it can be compared with the year
                // argument.
                int Year = BillHelper.getBillDatePart(context,bId, 2) + 2000;
                // two-digit day and month so the keys sort correctly as text
                date = day > 9 ? String.valueOf(day) : "0" + day;
                month_d = mt > 9 ? String.valueOf(mt) : "0" + mt;
                String billGrpKey = "";
                if (month == 0){
                    if (Year == year)
                        billGrpKey =  month_d + ".//." + date + ".>>." + bId;  // in case selected year - all data has to be displayed
                }
                else {
                    if ((mt == month) && (Year == year))
                        billGrpKey =  date + ".>>." + bId;
                }
                // A bill outside the period keeps an empty key and is left out.
                if (!billGrpKey.equals(""))
                    billGrpKeys.add(billGrpKey);
            }

            // Both branches sort ignoring case. List.sort exists only from API 24, so older
            // devices use Collections.sort with a comparator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                billGrpKeys.sort((g1, g2) -> g1.compareToIgnoreCase(g2));
            }
            else {
                Collections.sort(billGrpKeys, IgnoreCaseComparator.IGNORE_CASE_ORDER);
            }
            // Reversing the ascending order puts the latest month and day first.
            Collections.reverse(billGrpKeys);

            for (String bg:billGrpKeys
            ) {
                // The id is read from the text after the ".>>." marker.
                sortedIds.add(BillHelper.parseIntSafe(bg.split(".>>.")[1]));
            }
        }

        return sortedIds;
    }

    /**
     * Returns the live bill ids that have any entry whose stored month and year match monthYear,
     * given as "month/year". Both sides become one month count, month plus year times 12. So "4/5"
     * gives 64, which matches an entry with month 4 and adjusted year 5.
     */
    public static List<Integer> getBillIdsForMonth(Context context, int buyerId, String monthYear){

        String[] billIds;

        String tlst = getBuyerBillIdsString(context,buyerId);
        List<Integer> matchingIds = new ArrayList<>();

        if (tlst.equals(""))
            return matchingIds;
        else {
            billIds = tlst.split(",");

            for (String bill : billIds) {
                int bId = Integer.parseInt(bill);
                int csMonth = 0;
                int entryMonths = 0;
                int csYr = 0;
                boolean matchFound = false;
                SharedPreferences billPref = PrefsHelper.getPrefs(context,"SP_BILLS");
                int targetbmnth = 0;

                targetbmnth = Integer.parseInt(monthYear.split("/")[0]);
                int nxtYr = Integer.parseInt(monthYear.split("/")[1]);
                targetbmnth = targetbmnth + (nxtYr * 12);     // months counted across years

                int chequeCount = BillHelper.getBillProductCount(context,bId);
                // Entries are read from index 1 up to the product count plus one. After the first
                // match, the remaining indexes are passed over without reading.
                for (int idx = 1; idx <= chequeCount+1; idx++) {
                    if (!matchFound) {
                        csMonth = BillPrefs.getBillMonth(context,bId, idx);
                        csYr = BillPrefs.getBillYear(context,bId, idx);
                        // A stored year of 0 stays 0, which the check below skips. Any other year
                        // is shifted by 19 before comparing.
                        csYr = (csYr == 0) ? 0 : csYr + 19;

                        if (csMonth > 0 && csYr > 0) {
                            entryMonths = csMonth + (csYr * 12);     // months counted across years
                            if (entryMonths == targetbmnth)
                                matchFound = true;
                        }
                    }
                }

                if (matchFound)
                    matchingIds.add(Integer.parseInt(bill));
            }

            return matchingIds;
        }
    }

    /**
     * Splits the live id list into integers in stored order, with no date filter.
     */
    public static List<Integer> getBillIds(Context context, int buyerId){

        String[] billIds;
        List<String> idTexts;
        String tlst = getBuyerBillIdsString(context,buyerId);
        List<Integer> ids = new ArrayList<Integer>();

        if (tlst.equals("")){
            return ids;
        }
        else{
            billIds = tlst.split(",");
            idTexts = new ArrayList<String>(Arrays.asList(billIds));

            Iterator<String> iterator = idTexts.iterator();
            while(iterator.hasNext()){
                ids.add(BillHelper.parseIntSafe(iterator.next()));
            }
        }

        return ids;
    }

    /**
     * Collects the buyer's live bills whose label equals buyerName exactly, case included. It
     * passes false to formatPair, where getBuyerBillIdsString passes true.
     */
    public static String getIdsByBuyerName(Context context, String buyerName, int buyerId) {
        List<Integer> lst = getBillIds(context, buyerId);
        String ids = "";
        for (int billId : lst){
            if (!BillUtils.isBillDeleted(context, String.valueOf(billId))) {   // skip bills marked as deleted
                String chequeBuyer = BillUtils.billLabel(context, billId);
                if (chequeBuyer.equals(buyerName)) {
                    ids = BillHelper.formatPair(billId, ids, false);
                }
            }
        }

        return ids;
    }

    /**
     * Sums the rounded totals of the buyer's live bills in the period, with month 0 meaning the
     * whole year. It returns 0 when there are no bills. Rounding is per bill, so two bills of 10.4
     * give 20, not 21.
     */
    public static int getTotalForPeriod(Context context, int buyerId, int month, int year) {
        String[] billIds;

        List<String> idTexts;
        String tlst = getBuyerBillIdsString(context,buyerId);
        List<Integer> periodIds = new ArrayList<Integer>();

        if (tlst.equals("")){
            return 0;
        }
        else{
            billIds = tlst.split(",");
            idTexts = new ArrayList<String>(Arrays.asList(billIds));

            Iterator<String> iterator = idTexts.iterator();
            while(iterator.hasNext()){
                int bId = BillHelper.parseIntSafe(iterator.next());
                int mt = BillHelper.getBillDatePart(context,bId, 1);
                int Year = BillHelper.getBillDatePart(context,bId, 2) + 2000;
                if (month == 0){
                    if (Year == year)
                        periodIds.add(bId);
                }
                else {
                    if ((mt == month) && (Year == year))
                        periodIds.add(bId);
                }

            }
        }

        int total = 0;
        for (int smIds:periodIds
        ) {
            total += Math.round(BillAmounts.getBillTotal(context,smIds));
        }

        return total;
    }

    /*
        Returns the buyer's bill ids that are not marked as deleted, comma separated.
         */
    public static String getBuyerBillIdsString(Context context, int buyerId){
        // Bill lists sit in the "SP_BUYERS" preferences under a key built from the buyer id. A
        // missing key reads as "" and gives an empty result.
        SharedPreferences getSlrPrefs =  PrefsHelper.getPrefs(context,"SP_BUYERS");
        String ids = getSlrPrefs.getString("BUYR_data" + buyerId + "billsofBuyerList","");
        String[] bIds;

        List<Integer> billIds = new ArrayList<>();
        String validBillIds = "";

        if (!ids.equals("")){
            bIds = ids.split(",");
            for (String str : bIds){
                // An id is kept only if BillUtils does not report it deleted. parseInt throws on a
                // non-numeric entry.
                if (!BillUtils.isBillDeleted(context, str))
                    billIds.add(Integer.parseInt(str));
            }
        }

        for (int i = 0; i < billIds.size();i++){
            validBillIds = BillHelper.formatPair(billIds.get(i), validBillIds, true);
        }

        return validBillIds;
    }

    /**
     * Builds one key per live bill: its year, month and day parts, each passed through
     * padTwoDigits, then ":b:" and the id. getPaymentKeys uses the same shape with ":p:", so
     * merged keys can be told apart by the marker.
     */
    public static List<String> getBillKeys(Context context, int buyerId) {
        List<String> lst = new ArrayList<>();

        String tlst = getBuyerBillIdsString(context, buyerId);

        if (!tlst.equals("")){
            String[] bills = tlst.split(",");
            for (String str : bills) {
                String bkey = BillHelper.padTwoDigits(BillHelper.getBillDatePart(context, Integer.parseInt(str), 2)) +
                        BillHelper.padTwoDigits(BillHelper.getBillDatePart(context, Integer.parseInt(str), 1)) +
                        BillHelper.padTwoDigits(BillHelper.getBillDatePart(context, Integer.parseInt(str), 0)) + ":b:" + str;
                lst.add(bkey);
            }
        }

        return lst;
    }
    /**
     * The colour comes from ActivityHelper.getColor for buyerSn.
     */
    public static AvatarDrawable buildAvatar(String initialsWithPrefix, int buyerSn, int size) {
        return new AvatarDrawable.Builder().build(initialsWithPrefix, ActivityHelper.getColor(buyerSn), size);
    }

    /**
     * Same key shape as getBillKeys, but the ids come from the raw payment list and the date parts
     * come from InvoiceStorage.
     */
    public static List<String> getPaymentKeys(Context context, int buyerId) {
        List<String> lst = new ArrayList<>();

        String tlst = getPaymentListString(context, buyerId);

        if (!tlst.equals("")){
            String[] bills = tlst.split(",");
            for (String str : bills) {
                String bkey = BillHelper.padTwoDigits(InvoiceStorage.getBillDatePart(context, Integer.parseInt(str), 2)) +
                        BillHelper.padTwoDigits(InvoiceStorage.getBillDatePart(context, Integer.parseInt(str), 1)) +
                        BillHelper.padTwoDigits(InvoiceStorage.getBillDatePart(context, Integer.parseInt(str), 0)) + ":p:" + str;
                lst.add(bkey);
            }
        }


        return lst;
    }
    /**
     * Returns the stored payment list as is, or "" when nothing is stored.
     */
    public static String getPaymentListString(Context context, int buyerId){
        SharedPreferences getSlrPrefs =  PrefsHelper.getPrefs(context,"SP_BUYERS");
        return getSlrPrefs.getString("BUYR_data" + buyerId + "paymnt_lists","");
    }


    /**
     * Checks every id from 1 to InvoiceStorage.getPayId and keeps those whose stored buyer
     * matches. The cost grows with the total number of records, not with this buyer's share.
     */
    public static List<Integer> findBillsOfBuyer(Context context, int buyerId){
        List<Integer> billIds = new ArrayList<>();
        for(int i = 1; i <= InvoiceStorage.getPayId(context); i++) {
            int bId = InvoiceStorage.getPayBuyerId(context, i);
            if (bId == buyerId)
                billIds.add(i);

        }

        return billIds;
    }

    /**
     * Falls back to "1:" when nothing is stored.
     */
    public static String getRecentBillString(Context context){
        SharedPreferences getSlrPrefs =  PrefsHelper.getPrefs(context,"SP_BUYERS");
        return getSlrPrefs.getString("BUYR_databill_recent","1:");
    }

    /**
     * Returns all buyer ids ordered by name. Each buyer, from the count down to 1, gets a key of
     * name, ".//." and id. The keys are sorted with StringComparators.defaultOrder, and the ids
     * are read back from after the marker.
     */
    public static List<Integer> getSortedBillIdsAll(Context context) {
        String buyerName;
        List<Integer> buyerIds = new ArrayList<Integer>();

            List<String> sortKeys = new ArrayList<String>();

        int totalLogs = BillRepository.getBuyerCount(context);
            for (int bIdxStart = totalLogs; bIdxStart >= 1; bIdxStart--) {
                buyerName = BillRepository.getBuyerName(context, bIdxStart);
                sortKeys.add(buyerName + ".//." + bIdxStart);
            }

            Collections.sort(sortKeys, StringComparators.defaultOrder);

            for (String smIds:sortKeys
            ) {
                buyerIds.add(Integer.parseInt(smIds.split(".//.")[1]));
            }

        return buyerIds;
    }
}
