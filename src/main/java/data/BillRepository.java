/*
 * Reads the party store through two private helpers that open the buyer or seller file and add the
 * id to each key; a few setters write single fields back through PrefsHelper. Every string read
 * falls back to the empty string and every int read falls back to 0, so a missing party looks like
 * an empty one instead of failing.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import helpers.PrefsHelper;

/**
 * The party store: customers (buyers) in "SP_BUYERS" under "BUYR_data" + id + field, and sellers
 * in "SP_SELLERS" under "_SELLER_DATA" + id + field. The fields are the ones the save listeners
 * write (BuyerNotesClickListener for buyers, ButtonClickListener for sellers). Ids run from 1 to
 * the last id stored in "last_BUYR_id" / "last_Seller_id".
 */
public final class BillRepository {

    private BillRepository() {
    }

    /**
     * The file is opened on every call, and the key prefix, not the file alone, keeps the fields
     * of different ids apart.
     */
    private static SharedPreferences buyers(Context context) {
        return PrefsHelper.getPrefs(context, "SP_BUYERS");
    }

    private static SharedPreferences sellers(Context context) {
        return PrefsHelper.getPrefs(context, "SP_SELLERS");
    }

    /**
     * The key joins the prefix, the id and the field with no separator, so buyer 12's name is
     * under "BUYR_data12name".
     */
    private static String buyerField(Context context, int buyerId, String field) {
        return buyers(context).getString("BUYR_data" + buyerId + field, "");
    }

    private static String sellerField(Context context, int sellerId, String field) {
        return sellers(context).getString("_SELLER_DATA" + sellerId + field, "");
    }

    /**
     * The last buyer id, which is also the number of buyers. A new buyer takes this plus one.
     */
    public static int getBuyerCount(Context context) {
        // Returns 0 when no buyer was ever saved, so the first new buyer gets id 1.
        return buyers(context).getInt("last_BUYR_id", 0);
    }

    public static String getBuyerName(Context context, int buyerId) {
        return buyerField(context, buyerId, "name");
    }

    /**
     * The one address line the buyer form keeps ("addr2").
     */
    public static String getBuyerAddress(Context context, int buyerId) {
        return buyerField(context, buyerId, "addr2");
    }

    public static String getBuyerEmail(Context context, int buyerId) {
        // The keys here must match the save listener's exactly; any other spelling reads back as
        // empty.
        return buyerField(context, buyerId, "email_addrrss");
    }

    public static String getBuyerPhone(Context context, int buyerId) {
        return buyerField(context, buyerId, "phone_number");
    }

    public static String getBuyerDlNo(Context context, int buyerId) {
        return buyerField(context, buyerId, "dlno");
    }

    /**
     * The GSTIN, PAN or Aadhaar number, whichever getBuyerType names.
     */
    public static String getBuyerTaxId(Context context, int buyerId) {
        // The key is the same whichever type getBuyerType names, so switching the type keeps the
        // stored number.
        return buyerField(context, buyerId, "gstno");
    }

    /**
     * The nick name the avatars are drawn from. The save listener always stores one, made from the
     * name when the field was left blank.
     */
    public static String getNickName(Context context, int buyerId) {
        return buyerField(context, buyerId, "nick_name");
    }

    /**
     * Tax-id type: 0 GSTIN, 1 PAN, 2 Aadhaar. Same key as the sellers' "billGSTPANAADH".
     */
    public static int getBuyerType(Context context, int buyerId) {
        // Defaults to 0, so a buyer saved without a type reads as GSTIN.
        return buyers(context).getInt("BUYR_data" + buyerId + "billGSTPANAADH", 0);
    }

    /**
     * Written at once by the tax-id radios of the buyer form.
     */
    public static void setIdType(Context context, int buyerId, int type) {
        PrefsHelper.putInt(context, "SP_BUYERS", "BUYR_data" + buyerId + "billGSTPANAADH", type);
    }

    /**
     * The last seller id, which is also the number of sellers. A new seller takes this plus one.
     */
    public static int getSellerCount(Context context) {
        // Returns 0 when no sellers are stored, so seller ids then start at 1.
        return sellers(context).getInt("last_Seller_id", 0);
    }

    public static String getSellerName(Context context, int sellerId) {
        return sellerField(context, sellerId, "name");
    }

    public static String getSellerNickName(Context context, int sellerId) {
        return sellerField(context, sellerId, "nick_name");
    }

    public static String getSellerAddress2(Context context, int sellerId) {
        return sellerField(context, sellerId, "addr2");
    }

    /**
     * Tax-id type of a seller (0 GSTIN, 1 PAN, 2 Aadhaar), read back by EnterSellerActivity.
     */
    public static void setSellerType(Context context, int sellerId, int type) {
        // Uses the same key suffix as the buyers' type, but under the seller prefix and file.
        PrefsHelper.putInt(context, "SP_SELLERS", "_SELLER_DATA" + sellerId + "billGSTPANAADH", type);
    }
}
