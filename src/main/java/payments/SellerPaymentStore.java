/*
 * Every accessor opens the SP_SELLER_PAY preferences through PrefsHelper and builds its key from
 * the payment id. The date keys also embed the seller id that getSellerId reads, so a payment's
 * seller must be stored before its date can be found.
 */
package payments;

import android.content.Context;
import android.content.SharedPreferences;

import app.billing.BillHelper;
import helpers.PrefsHelper;

/**
 * Reads and writes the seller payments in "SP_SELLER_PAY". The keys are the ones
 * ActivityClickListener writes and ChangeLogActivity migrates.
 */
public final class SellerPaymentStore {

    private SellerPaymentStore() {
    }

    private static SharedPreferences sellerPay(Context context) {
        return PrefsHelper.getPrefs(context, "SP_SELLER_PAY");
    }

    /**
     * True once ChangeLogActivity has copied seller payment id to the "_" key form.
     */
    public static boolean isMigrated(Context context, int payId) {
        return sellerPay(context).getBoolean("IS_SELLER_PAYMENT_MIGRATED" + payId, false);
    }

    /**
     * Amount of seller payment id, under the key ActivityClickListener writes:
     * "_SELLER_PAY_DATA" + id + "SELLER_ID" + seller + "amount".
     */
    public static int getAmount(Context context, int payId) {
        // For payment 4 of seller 2 the key is "_SELLER_PAY_DATA4SELLER_ID2amount"; with nothing
        // stored the amount is 0.
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "SELLER_ID" + getSellerId(context, payId) + "amount", 0);
    }

    /**
     * Date part of seller payment id: 0 day, 1 month, 2 two-digit year. A part never stored reads
     * as today's.
     */
    public static int getDatePart(Context context, int payId, int part) {
        // Any part other than 0 or 1 selects the year key.
        String suffix = part == 0 ? "billDatedd" : part == 1 ? "billDatemm" : "billDateyy";
        // For payment 4 of seller 2, part 1 reads "_SELLER_PAY_DATA4_2billDatemm". The default
        // parses BillHelper.getDatePart(part) as an int, so that call must return digits.
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "_" + getSellerId(context, payId) + suffix,
                Integer.parseInt(BillHelper.getDatePart(part)));
    }

    /**
     * The last seller payment id, which is also the number of seller payments.
     */
    public static int getLastPayId(Context context) {
        return sellerPay(context).getInt("_SELLER_PAY_DATALAST_SELLER_PAY_IDENTIFIER", 0);
    }

    /**
     * "yy/mm" of seller payment id, the month it is grouped under.
     */
    public static String getYearMonth(Context context, int payId) {
        // The year comes first so that string order follows date order: a payment dated 5/3/24
        // groups under "24/03", which sorts after "23/12".
        return BillHelper.padTwoDigits(getDatePart(context, payId, 2)) + "/" + BillHelper.padTwoDigits(getDatePart(context, payId, 1));
    }

    /**
     * Seller of payment id; 1 when none is stored.
     */
    public static int getSellerId(Context context, int payId) {
        // For payment 4 the key is "_SELLER_PAY_DATA4SELLER_ID".
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "SELLER_ID", 1);
    }

    /**
     * Stores one date part (0 day, 1 month, 2 year) of seller payment id made to seller.
     */
    public static void putDatePart(Context context, int payId, int sellerId, int part, int value) {
        // The key matches the one getDatePart reads only when sellerId equals the seller id stored
        // for payId.
        String suffix = part == 0 ? "billDatedd" : part == 1 ? "billDatemm" : "billDateyy";
        PrefsHelper.putInt(context, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + payId + "_" + sellerId + suffix, value);
    }
}
