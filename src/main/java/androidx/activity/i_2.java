package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillHelper;
import helpers.PrefsHelper;

/**
 * The app's own store of seller payments ("SP_SELLER_PAY") and old stock entries ("SP_STOCK"),
 * placed in this package by the shrinking build; the activity library has no such class. The
 * seller-payment keys are the ones ActivityClickListener writes and ChangeLogActivity migrates.
 */
public final class i_2 {

    private i_2() {
    }

    private static SharedPreferences sellerPay(Context context) {
        return PrefsHelper.getPrefs(context, "SP_SELLER_PAY");
    }

    /**
     * True once ChangeLogActivity has copied seller payment id to the "_" key form.
     */
    public static boolean e(Context context, int payId) {
        return sellerPay(context).getBoolean("IS_SELLER_PAYMENT_MIGRATED" + payId, false);
    }

    /**
     * Amount of seller payment id, under the key ActivityClickListener writes:
     * "_SELLER_PAY_DATA" + id + "SELLER_ID" + seller + "amount".
     */
    public static int f(Context context, int payId) {
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "SELLER_ID" + k(context, payId) + "amount", 0);
    }

    /**
     * Date part of seller payment id: 0 day, 1 month, 2 two-digit year. A part never stored reads
     * as today's.
     */
    public static int g(Context context, int payId, int part) {
        String suffix = part == 0 ? "billDatedd" : part == 1 ? "billDatemm" : "billDateyy";
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "_" + k(context, payId) + suffix,
                Integer.parseInt(BillHelper.getDatePart(part)));
    }

    /**
     * The last seller payment id, which is also the number of seller payments.
     */
    public static int h(Context context) {
        return sellerPay(context).getInt("_SELLER_PAY_DATALAST_SELLER_PAY_IDENTIFIER", 0);
    }

    /**
     * "yy/mm" of seller payment id, the month it is grouped under.
     */
    public static String i(Context context, int payId) {
        return BillHelper.padTwoDigits(g(context, payId, 2)) + "/" + BillHelper.padTwoDigits(g(context, payId, 1));
    }

    /**
     * Seller of payment id; 1 when none is stored.
     */
    public static int k(Context context, int payId) {
        return sellerPay(context).getInt("_SELLER_PAY_DATA" + payId + "SELLER_ID", 1);
    }

    /**
     * The last stock entry id, which is also the number of stock entries. Nothing in this version
     * writes stock entries; they come from data saved by an older one.
     */
    public static int l(Context context) {
        return PrefsHelper.getPrefs(context, "SP_STOCK").getInt("stock_id", 0);
    }

    /**
     * Ids of the stock entries not yet copied into a purchase invoice, newest first.
     */
    public static List<Integer> m(Context context) {
        SharedPreferences stock = PrefsHelper.getPrefs(context, "SP_STOCK");
        List<Integer> ids = new ArrayList<>();
        for (int id = l(context); id >= 1; id--) {
            if (!stock.getBoolean("is_stock_migrated" + id, false)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Stores one date part (0 day, 1 month, 2 year) of seller payment id made to seller.
     */
    public static void n(Context context, int payId, int sellerId, int part, int value) {
        String suffix = part == 0 ? "billDatedd" : part == 1 ? "billDatemm" : "billDateyy";
        PrefsHelper.putInt(context, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + payId + "_" + sellerId + suffix, value);
    }
}
