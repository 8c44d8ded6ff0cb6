/*
 * Static helpers that gather seller data from BillRepository, the SP_SELLERS preferences, purchase
 * invoices and payment records. Per-seller invoice and payment lists are comma-separated id
 * strings under keys built from the seller id. Each part goes through Integer.parseInt, so a
 * non-numeric entry throws NumberFormatException.
 */
package app.invoice.ui;

import android.content.Context;
import android.content.SharedPreferences;


import app.billing.BillHelper;
import avatar.AvatarDrawable;
import helpers.ActivityHelper;
import helpers.PrefsHelper;
import purchase.PurchaseInvoiceHelper;
import app.invoice.storage.InvoiceStorage;
import data.BillRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import payments.SellerPaymentStore;

public final class SellerDataUtil {
    public static AvatarDrawable createBarcode(String input, int avatarId) {
        int padding = AvatarDrawable.PADDING;
        // Colour comes from ActivityHelper.getColor of the id; the text and size 16 pass straight
        // to the builder.
        return new AvatarDrawable.Builder().build(input, ActivityHelper.getColor(avatarId), 16);
    }

    public static List<Integer> getSellerIdsSorted(Context context) {
        ArrayList<Integer> sellerIds = new ArrayList<>();
        ArrayList<String> sortedNames = new ArrayList<>();
        // Ids are taken as 1 through the seller count; a count of 0 gives an empty list.
        for (int i = BillRepository.getSellerCount(context); i >= 1; i--) {
            sortedNames.add(BillRepository.getSellerName(context, i) + ".//." + i);
        }
        // Sorting the whole 'name.//.id' string case-insensitively orders by name, and same names
        // by the id text: 'bob.//.10' sorts before 'bob.//.2'.
        Collections.sort(sortedNames, StringComparators.secondaryOrder);
        for (String name : sortedNames) {
            // For 'Acme.//.12' this yields 'Acme' and '12', so part 1 is the id.
            String[] nameParts = name.split(".//.");
            sellerIds.add(Integer.parseInt(nameParts[1]));
        }
        return sellerIds;
    }

    public static String getSellerInvoiceIds(Context context, int sellerId) {
        String invoiceIDs = "_SELLER_DATA" + sellerId + "SELLER_INV_LIST";
        SharedPreferences sp = PrefsHelper.getPrefs(context, "SP_SELLERS");
        String result = "";
        String dataStr = sp.getString(invoiceIDs, "");
        ArrayList<Integer> list = new ArrayList<>();
        if (!dataStr.equals("")) {
            for (String part : dataStr.split(",")) {
                list.add(Integer.parseInt(part));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // Each id in stored order goes to BillHelper.formatPair with the text built so far;
            // missing or empty data returns an empty string.
            result = BillHelper.formatPair(list.get(i), result, true);
        }
        return result;
    }

    public static int getSellerBalance(Context context, int tenderId) {
        ArrayList<Integer> invoiceIds = new ArrayList<>();
        for (int i = 1; i <= PurchaseInvoiceHelper.getLastInvoiceId(context); i++) {
            int sellerIdFromInvoice = PurchaseInvoiceHelper.getSellerId(context, i);
            if (sellerIdFromInvoice == tenderId) {
                invoiceIds.add(i);
            }
        }
        String paymentsStr = getSellerPaymentsData(context, tenderId);
        int invoiceTotal = 0;
        int paidTotal = 0;
        if (invoiceIds.size() > 0) {
            int totalAmount = 0;
            for (int id : invoiceIds) {
                // Each invoice total is rounded before adding: totals of 10.4 and 10.4 give 20,
                // not 21.
                totalAmount += Math.round(InvoiceStorage.getInvoiceTotal(context, id));
            }
            invoiceTotal = totalAmount;
        }
        if (!paymentsStr.equals("")) {
            int totalPaid = 0;
            for (String paymentIdStr : paymentsStr.split(",")) {
                int paymentId = Integer.parseInt(paymentIdStr);
                totalPaid += SellerPaymentStore.getAmount(context, paymentId);
            }
            paidTotal = totalPaid;
        }
        // Example: invoices of 100 and 51 with a payment of 60 give 91; paying more than invoiced
        // gives a negative result.
        return invoiceTotal - paidTotal;
    }

    public static String getSellerPaymentsData(Context context, int sellerId) {
        SharedPreferences sp = PrefsHelper.getPrefs(context, "SP_SELLERS");
        return sp.getString("_SELLER_DATA" + sellerId + "SELLER_PAYMENTS_LIST", "");
    }

    public static List<String> getSellerPaymentLabels(Context context, int sellerId) {
        String paymentsStr = getSellerPaymentsData(context, sellerId);
        ArrayList<String> labels = new ArrayList<>();
        if (!paymentsStr.equals("")) {
            for (String paymentIdStr : paymentsStr.split(",")) {
                // Date parts 2, 1 and 0 are each passed through padTwoDigits and joined, then
                // ':p:' and the payment id text are appended.
                labels.add(BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, Integer.parseInt(paymentIdStr), 2))
                        + BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, Integer.parseInt(paymentIdStr), 1))
                        + BillHelper.padTwoDigits(SellerPaymentStore.getDatePart(context, Integer.parseInt(paymentIdStr), 0))
                        + ":p:" + paymentIdStr);
            }
        }
        return labels;
    }
}
