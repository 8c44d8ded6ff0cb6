/*
 * Each text change recomputes the amount, GST and total on the bill product form and writes them
 * back onto its fields. The watcher first swaps rateInput's filter: the decimal filter once the
 * text has a '.', otherwise the whole-number filter. GST is the amount times the rate for the
 * selected GST spinner position, divided by 100, and the total is the amount plus that GST.
 */
package app.listeners;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

import db.GstRateLookup;
import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;

public final class BillAmountWatcher implements TextWatcher {
    public final EnterBillProdDetails details;

    public BillAmountWatcher(EnterBillProdDetails details) {
        this.details = details;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // the input filter depends on whether a decimal point was typed
        final String charFound=String.valueOf(s);
        if(charFound.contains(".")) {
            details.rateInput.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE});
        }else{
            details.rateInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        }
        details.rateText = String.valueOf(details.rateInput.getText());
        details.discountText = String.valueOf(details.discountInput.getText());
        details.quantityText = String.valueOf(details.quantityInput.getText());
        details.calculatedAmount = details.calculateAmount(details.rateText, details.discountText,
                details.quantityText);
        TextViewUtils.appendToView(new StringBuilder(), details.calculatedAmount, details.amountText);
        // If calculateAmount gives 200.0 and the selected position's rate is 12, gstAmountText
        // becomes "24.0" and totalWithGst 224.0; the total is parsed back from that same string,
        // so text and total agree.
        details.gstAmountText =  String.valueOf((details.calculatedAmount * GstRateLookup.getRate(details.gstPercentSpinner.getSelectedItemPosition())) / 100.0F);
        details.totalWithGst = details.calculatedAmount + Float.parseFloat(details.gstAmountText);
        TextViewUtils.appendToView(new StringBuilder(), details.totalWithGst, details.totalText);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
