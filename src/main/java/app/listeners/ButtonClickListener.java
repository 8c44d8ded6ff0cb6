/*
 * A third action-coded click handler; each code casts the activity to the screen it belongs to.
 * Code 3 validates and saves the seller form into the "SP_SELLERS" preferences under keys built
 * from "_SELLER_DATA" plus the seller id. Code 4 opens a payment date picker with
 * PaymentDateSetListener, bounded to ten years either side of today. Other codes clear the
 * signature, show the calculator, start buyer choice for a payment, or by default open purchase
 * invoice product entry.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.PaymentsListActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;
import com.lanrafen.pharmainvoice.products.ChooseProductActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

import java.util.Calendar;

import payments.PaymentDateSetListener;
import data.BillRepository;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import util.StringUtil;

public class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public ButtonClickListener(BaseActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                ((AddSignature) activity).signaturePad.clear();
                break;
            case 1:
                ClickUtils.showCalculator((HomeActivity) activity);
                break;
            case 2:
                ((PaymentsListActivity) activity).startActivity(new Intent(activity, ChooseBuyerActivity.class)
                        .putExtra("IS_FOR_BILL_OR_PAYMENT", "IS_FOR_PAYMENT"));
                break;
            case 3:
                final EnterSellerActivity seller = (EnterSellerActivity) activity;
                // An empty name stops the save with a toast; every other field may be empty and is
                // stored as an empty string.
                ClickUtils.clickFeedback(v);
                if (String.valueOf(seller.sellerName.getText()).equals("")) {
                    ClickUtils.clickFeedback(seller.sellerName);
                    Toast.makeText(seller, "Give a name to save", Toast.LENGTH_SHORT).show();
                } else {
                    ClickUtils.hideKeyboard(seller, seller.getCurrentFocus());
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "name",
                            String.valueOf(seller.sellerName.getText()));
                    // The key spelling "email_addrrss" is kept exactly as written, since the data
                    // is stored and found under that key.
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "email_addrrss",
                            String.valueOf(seller.email.getText()));
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "phone_number",
                            String.valueOf(seller.phoneNumber.getText()));
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "addr2",
                            String.valueOf(seller.addressLine2.getText()));
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "dlno",
                            String.valueOf(seller.dlNumber.getText()));
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + seller.sellerId + "gstno",
                            String.valueOf(seller.gstNumber.getText()));
                    // an empty nick name is derived from the stored seller data
                    final String nickName = String.valueOf(seller.nickName.getText());
                    final int sellerId = seller.sellerId;
                    // With an empty nick name field, the nick name is made by
                    // StringUtil.toNickName from BillRepository.getSellerName for this seller id,
                    // a lookup that runs after the name write above.
                    final String nickNameToSave = nickName.equals("")
                            ? StringUtil.toNickName(BillRepository.getSellerName(seller, seller.sellerId)) : nickName;
                    PrefsHelper.putString(seller, "SP_SELLERS", "_SELLER_DATA" + sellerId + "nick_name",
                            nickNameToSave);
                    // Only a new seller advances "last_Seller_id", to the seller count plus one;
                    // with 5 sellers it becomes 6, while editing an existing seller leaves it
                    // unchanged.
                    if (!seller.isExistingSeller) {
                        PrefsHelper.putInt(seller, "SP_SELLERS", "last_Seller_id", BillRepository.getSellerCount(seller) + 1);
                    }
                    Toast.makeText(seller, "Seller info saved", Toast.LENGTH_SHORT).show();
                    seller.finish();
                }
                break;
            case 4:
                final PaymentMakeActivity payment = (PaymentMakeActivity) activity;
                // The payment stores a two-digit year and a month from 1 to 12, while
                // DatePickerDialog takes a full year and a zero-based month. Year 24, month 3, day
                // 15 therefore opens on 15 March 2024.
                final DatePickerDialog dialog = new DatePickerDialog(payment, new PaymentDateSetListener(payment),
                        payment.year + 2000, payment.month - 1, payment.day);
                // dates can be picked up to ten years ahead or back
                final Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.YEAR, 10);
                dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                final Calendar minDate = Calendar.getInstance();
                minDate.add(Calendar.YEAR, -10);
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dialog.show();
                break;

            default:
                final ChooseProductActivity chooseProduct = (ChooseProductActivity) activity;
                // PROD_SELECTED -1 opens purchase invoice product details with no existing product
                // chosen; the chooser is then finished.
                chooseProduct.startActivity(new Intent(chooseProduct, EnterPurchInvProdDetailsActivity.class)
                        .putExtra("PURCH_INV_ID", chooseProduct.purchInvId)
                        .putExtra("prodNo", chooseProduct.productNo).putExtra("PROD_SELECTED", -1));
                chooseProduct.finish();
        }
    }
}
