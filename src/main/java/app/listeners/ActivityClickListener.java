/*
 * Three screens share this click handler, and the action code picks both the behaviour and the
 * type the activity is cast to, so an action paired with the wrong activity throws
 * ClassCastException. Action 0 runs the signature screen's back handling and 1 runs the home
 * click. Any other code saves the payment on a MakeSellerPaymentActivity into the "SP_SELLER_PAY"
 * preferences: seller link, year and month indexes, day, month and year parts, remarks, amount and
 * the change counter. It then adds the payment id to the seller's list in "SP_SELLERS" and closes
 * the screen.
 */
package app.listeners;

import android.view.View;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.billing.BillHelper;
import app.invoice.ui.SellerDataUtil;
import payments.SellerPaymentDataUtil;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import util.StringUtil;
import payments.SellerPaymentStore;

public class ActivityClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public ActivityClickListener(BaseActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((AddSignature) activity).onBackPressed();
                break;
            case 1:
                ClickUtils.handleHomeClick((NewHomeActivity) activity);
                break;

            default:
               final MakeSellerPaymentActivity sellerPayment=((MakeSellerPaymentActivity) activity);
                // Keys are built by plain concatenation, so with payId 12 and sellerId 4 this
                // writes 4 under "_SELLER_PAY_DATA12SELLER_ID", and the amount later goes under
                // "_SELLER_PAY_DATA12SELLER_ID4amount".
                PrefsHelper.putInt(sellerPayment, "SP_SELLER_PAY", "_SELLER_PAY_DATA" + sellerPayment.payId + "SELLER_ID",sellerPayment.sellerId);
                // The payment is indexed twice, under a key ending in the year and another ending
                // in the month. Each stored list is read with "" as the default when absent and
                // passed through BillHelper.formatPair with this payId, and the result is written
                // back below.
                final String existingMappedPayments=PrefsHelper.getPrefs(sellerPayment,"SP_SELLER_PAY").getString("_SELLER_PAY_DATASELLER_PAYMENTS" + sellerPayment.year,"");
                final String updatedMappedPayments= BillHelper.formatPair(sellerPayment.payId,existingMappedPayments,false);

                final String existingMappedPaymentsM=PrefsHelper.getPrefs(sellerPayment,"SP_SELLER_PAY").getString("_SELLER_PAY_DATASELLER_PAYMENTS" + sellerPayment.month,"");
                final String updatedMappedPaymentsM= BillHelper.formatPair(sellerPayment.payId,existingMappedPaymentsM,false);

                PrefsHelper.putString(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATASELLER_PAYMENTS"+sellerPayment.year, updatedMappedPayments);
                PrefsHelper.putString(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATASELLER_PAYMENTS"+sellerPayment.month, updatedMappedPaymentsM);

                // Parts 0, 1 and 2 hold the day, month and year of this payment for this seller.
                SellerPaymentStore.putDatePart(sellerPayment, sellerPayment.payId, sellerPayment.sellerId, 0, sellerPayment.day);
                SellerPaymentStore.putDatePart(sellerPayment, sellerPayment.payId, sellerPayment.sellerId, 1, sellerPayment.month);
                SellerPaymentStore.putDatePart(sellerPayment, sellerPayment.payId, sellerPayment.sellerId, 2, sellerPayment.year);

                PrefsHelper.putString(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATA" + sellerPayment.payId + "_" + sellerPayment.sellerId + "Remarks",String.valueOf(sellerPayment.remarksInput.getText()));
                // Integer.parseInt throws NumberFormatException if the amount text is empty or not
                // a whole number, by which point the writes above have already been made.
                PrefsHelper.putInt(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATA" + sellerPayment.payId + "SELLER_ID" + sellerPayment.sellerId + "amount",Integer.parseInt(String.valueOf(sellerPayment.amountInput.getText())));
                // Written in the "_" key form, which ChangeLogActivity's one-off copy must not overwrite.
                PrefsHelper.putBoolean(sellerPayment, "SP_SELLER_PAY", "IS_SELLER_PAYMENT_MIGRATED" + sellerPayment.payId, true);

                // Only a new payment advances the last-used pay id, so editing an older payment
                // leaves that marker where it is.
                if(!sellerPayment.isEditing){
                    PrefsHelper.putInt(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATALAST_SELLER_PAY_IDENTIFIER",sellerPayment.payId);
                }
                // The shared change counter is read and written back plus one after each save.
                final int allSellerPayDataChangeCounter=SellerPaymentDataUtil.getChangeCounter(sellerPayment);
                PrefsHelper.putInt(sellerPayment,"SP_SELLER_PAY","_SELLER_PAY_DATASELLER_PAY_DATA_CHANGE_COUNTER", allSellerPayDataChangeCounter+1);

                //adding payment id to seller
                final String allSellerPayments= SellerDataUtil.getSellerPaymentsData(sellerPayment,sellerPayment.sellerId);
                // The seller's comma-separated payment ids are checked for this id first, so
                // saving the same payment again (for example an edit) adds no duplicate: with
                // "3,7" and payId 7 the string is kept as is, while payId 9 is joined onto it with
                // ",".
                final List<String> list = new ArrayList<>(Arrays.asList(allSellerPayments.split(",")));
                final String sellerDetailsToSave =list.contains("" + sellerPayment.payId) ? allSellerPayments : StringUtil.join("" + sellerPayment.payId,allSellerPayments,",",true);
                PrefsHelper.putString(sellerPayment,"SP_SELLERS","_SELLER_DATA" + sellerPayment.sellerId + "SELLER_PAYMENTS_LIST",sellerDetailsToSave);

                // Every write above happens before the screen closes.
                sellerPayment.finish();
        }

    }

}
