/*
 * Each text change recomputes the amount, GST and total on the bill product form, like
 * BillAmountWatcher, except that the filter swapped is on quantityInput. Once the text has a '.',
 * the decimal filter is used, otherwise the whole-number filter. The amount comes from the current
 * rate, discount and quantity text; GST is that amount times the rate for the selected GST spinner
 * position over 100, and the total adds the two.
 */
package app.listeners;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

import db.GstRateLookup;
import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;

public final class ProdDetailsAmountWatcher implements TextWatcher {

    public final EnterBillProdDetails details;

    public ProdDetailsAmountWatcher(EnterBillProdDetails details) {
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
            details.quantityInput.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE});
        }else{
            details.quantityInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});
        }
        details.discountText = String.valueOf(details.discountInput.getText());
        details.rateText = String.valueOf(details.rateInput.getText());
        details.quantityText = String.valueOf(details.quantityInput.getText());
        details.calculatedAmount = details.calculateAmount(details.rateText, details.discountText,
                details.quantityText);
        TextViewUtils.appendToView(new StringBuilder(), details.calculatedAmount, details.amountText);
        // For a quantity change that gives an amount of 80.0 with a rate of 18, GST is "14.4" and
        // the total 94.4, parsed back from the stored GST string.
        details.gstAmountText =  String.valueOf((details.calculatedAmount * GstRateLookup.getRate(details.gstPercentSpinner.getSelectedItemPosition())) / 100.0F);
        details.totalWithGst = details.calculatedAmount + Float.parseFloat(details.gstAmountText);
        TextViewUtils.appendToView(new StringBuilder(), details.totalWithGst, details.totalText);

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
