/*
 * Shows the save button on the bill screen only while the watched amount field holds text.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanrafen.pharmainvoice.EnterBillData;

public final class BillAmountTextWatcher implements TextWatcher {

    public final EnterBillData billActivity;

    public BillAmountTextWatcher(EnterBillData billActivity) {
        this.billActivity = billActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit: an empty field hides the button with GONE, which also frees its
        // layout space, and any character shows it again.
        billActivity.saveButton.setVisibility(s.length()==0 ? View.GONE : View.VISIBLE);
    }
}
