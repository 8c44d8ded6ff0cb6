/*
 * Shows the save button of the seller payment form while the amount field has any text, and hides
 * it when the field is cleared. The other two TextWatcher methods are left empty.
 */
package payments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

public final class SellerAmountWatcher implements TextWatcher {
    public final MakeSellerPaymentActivity activity;

    public SellerAmountWatcher(MakeSellerPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            activity.saveButton.setVisibility(View.VISIBLE);
        } else {
            activity.saveButton.setVisibility(View.GONE);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
