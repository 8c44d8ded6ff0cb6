/*
 * Reads and writes per-item bill fields in the "SP_BILLS" preferences through PrefsHelper. Each
 * field has its own key, built from "bill_data", the bill id, "_", the item number and a field
 * suffix, so bill 7 item 2's rate lives under "bill_data7_2rate". A getter and its setter must use
 * the identical suffix, odd spellings included, or saved values are never found again. Besides
 * these fields it keeps a per-bill list of earlier entries under "bill_data" plus the bill id with
 * no item part; appendBillItem grows that list and createBillAdapter turns it into a dropdown
 * adapter.
 */
package app.bills.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;


import app.billing.BillHelper;

import java.util.ArrayList;

import helpers.PrefsHelper;
import util.StringUtil;

public final class BillPrefs {

  public static void setProdMrp(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodMrp", value);
  }
  public static void setMfdBy(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "MfdBy", value);
  }
  public static void setPacking(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "packing", value);
  }
  public static void setProdQty(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodQtty", value);
  }
  public static void setRate(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "rate", value);
  }
  // Puts value first in the ".//."-separated list, dropping duplicates of existing entries
  public static void appendBillItem(Context ctx, String billId, String value) {
    // An empty value returns without touching storage, so blanks never enter the list.
    if (!value.equals("")) {
      SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
      // The list key has no "_" item part, so "bill_data7" cannot clash with item keys such as
      // "bill_data7_2rate".
      String old = prefs.getString("bill_data" + billId, "");
      String key = "bill_data" + billId;
      String joined;
      String[] parts;
      // With nothing stored yet, the value is joined onto the empty old string with the last flag
      // false and skips the dedupe loop.
      if (old.equals("")) {
        joined = StringUtil.join(value, old, ".//.", false);
      } else {
        ArrayList list = new ArrayList();
        list.add(value);
        // The separator is escaped because split takes a regex, where a bare "." would match any
        // character.
        parts = old.split("\\.//\\.");

        // Old entries already in the list are skipped, so old "a.//.b.//.a" with value "b" gives
        // the list b, a: the new value and one copy of each earlier entry.
        for (String pr : parts) {
          if (!list.contains(pr)) {
            list.add(pr);
          }
        }
        joined = "";

        // Every item is folded into joined through StringUtil.join with the flag true, in list
        // order, and the result replaces the stored string.
        for (int i = 0; i < list.size(); ++i) {
          joined = StringUtil.join((String) list.get(i), joined, ".//.", true);
        }
      }
      PrefsHelper.putString(ctx, "SP_BILLS", key, joined);
    }
  }
  /**
   * Returns 0 when the key was never written; setBillMonth writes the same key.
   */
  public static int getBillMonth(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS")
        .getInt("bill_data" + billId + "_" + itemNo + "prodexp2billDatemm", 0);
  }
  public static int getBillYear(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS")
        .getInt("bill_data" + billId + "_" + itemNo + "prodexp2billDateyy", 0);
  }
  /**
   * Unset reads give 0, and the key must match the one in setProdIgstPercent exactly.
   */
  public static int getProdIgstPercent(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS")
        .getInt("bill_data" + billId + "_" + itemNo + "prod_IGST_PERCENTbillDateyy", 0);
  }
  /**
   * Amount getters default to "0.00" when unset, which keeps the later Float.parseFloat in
   * ProductInfoLoader from failing on a row with no amount.
   */
  public static String getProdAmount(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodAmont", "0.00");
  }
  public static String getProdBatch(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodbatch", "");
  }
  public static String getProdDesc(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodDesc", "");
  }
  public static String getProdFinalAmount(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodFINALAmont", "0.00");
  }
  /**
   * Free quantity, quantity, rate and individual discount pass the stored or default text through
   * BillHelper.normalizeDecimal; the other string getters return the stored text as is.
   */
  public static String getProdFreeQty(Context ctx, int billId, int itemNo) {
    return BillHelper.normalizeDecimal(PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodFreeQty", "0"));
  }
  /**
   * An item with no stored HSN code reads as "3004".
   */
  public static String getHsnCode(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "hsncode", "3004");
  }
  public static String getProdIndiDisc(Context ctx, int billId, int itemNo) {
    return BillHelper.normalizeDecimal(PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prod_INDI_DISC", "0.00"));
  }
  public static String getProdMrp(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodMrp", "");
  }
  public static String getMfdBy(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "MfdBy", "");
  }
  public static String getPacking(Context ctx, int billId, int itemNo) {
    return PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "packing", "");
  }
  public static String getProdQty(Context ctx, int billId, int itemNo) {
    return BillHelper.normalizeDecimal(PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "prodQtty", "0"));
  }
  public static String getRate(Context ctx, int billId, int itemNo) {
    return BillHelper.normalizeDecimal(PrefsHelper.getPrefs(ctx, "SP_BILLS").getString("bill_data" + billId + "_" + itemNo + "rate", "0.00"));
  }
  public static void setBillMonth(Context ctx, int billId, int itemNo, int value) {
    PrefsHelper.putInt(ctx, "SP_BILLS",
        "bill_data" + billId + "_" + itemNo + "prodexp2billDatemm",
        value);
  }
  public static void setBillYear(Context ctx, int billId, int itemNo, int value) {
    PrefsHelper.putInt(ctx, "SP_BILLS",
        "bill_data" + billId + "_" + itemNo + "prodexp2billDateyy",
        value);
  }
  public static void setProdIgstPercent(Context ctx, int billId, int itemNo, int value) {
    PrefsHelper.putInt(ctx, "SP_BILLS",
        "bill_data" + billId + "_" + itemNo + "prod_IGST_PERCENTbillDateyy", value);
  }
  public static void setProdAmount(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodAmont", value);
  }
  public static void setProdBatch(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodbatch", value);
  }
  public static void setProdDesc(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodDesc", value);
  }
  public static void setProdFinalAmount(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodFINALAmont", value);
  }
  public static void setProdFreeQty(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prodFreeQty", value);
  }
  public static void setHsnCode(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "hsncode", value);
  }
  public static void setProdIndiDisc(Context ctx, int billId, int itemNo, String value) {
    PrefsHelper.putString(ctx, "SP_BILLS", "bill_data" + billId + "_" + itemNo + "prod_INDI_DISC", value);
  }
  /**
   * Builds a one-line dropdown adapter from the stored list and drops empty pieces, so
   * "x.//..//.y" yields x and y. It returns null when nothing has been stored, so callers must
   * check before attaching it.
   */
  public static ArrayAdapter<String> createBillAdapter(Context ctx, String billId) {
    SharedPreferences prefs = PrefsHelper.getPrefs(ctx, "SP_BILLS");
    String old = prefs.getString("bill_data" + billId, "");
    ArrayList list = new ArrayList();
    if (!old.equals("")) {
      String[] parts = old.split("\\.//\\.");

      for (String pr : parts) {
        if (!pr.equals("")) {
          list.add(pr);
        }
      }

      return new ArrayAdapter<>(ctx, android.R.layout.simple_dropdown_item_1line, list);
    }
    return null;
  }

}
