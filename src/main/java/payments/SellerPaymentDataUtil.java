/*
 * Reads seller payment values from the SP_SELLER_PAY preferences: the change counter, which
 * defaults to 0, and the remarks of each payment.
 */
package payments;

import android.content.Context;

import helpers.PrefsHelper;

public final class SellerPaymentDataUtil {
    
    public static int getChangeCounter(Context appContext) {
        return PrefsHelper.getPrefs(appContext, "SP_SELLER_PAY").getInt("_SELLER_PAY_DATASELLER_PAY_DATA_CHANGE_COUNTER", 0);
    }

    /**
     * Remarks of seller payment id, under the key ActivityClickListener writes; "" when none.
     */
    public static String getRemarks(Context appContext, int payId) {
        // The key is built from the payment id and that payment's stored seller id, so each call
        // first looks up the seller id.
        return PrefsHelper.getPrefs(appContext, "SP_SELLER_PAY").getString("_SELLER_PAY_DATA" + payId + "_" + SellerPaymentStore.getSellerId(appContext, payId) + "Remarks", "");
    }
}
