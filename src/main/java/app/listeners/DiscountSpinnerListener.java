/*
 * Recomputes the amount, GST and total on the bill product form whenever a spinner selection is
 * made, with the same steps as the text watchers. The GST rate comes from the selected position
 * passed in. The amount is rebuilt from the current rate, discount and quantity text, and both
 * results are written to the amount and total views.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

import db.GstRateLookup;

public final class DiscountSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final EnterBillProdDetails details;


    public DiscountSpinnerListener(EnterBillProdDetails details) {
        this.details=details;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        details.discountText=String.valueOf(details.discountInput.getText());
        details.rateText=String.valueOf(details.rateInput.getText());
        details.quantityText=String.valueOf(details.quantityInput.getText());
        details.calculatedAmount=details.calculateAmount(details.rateText,details.discountText,details.quantityText);
        TextViewUtils.appendToView(new StringBuilder(), details.calculatedAmount, details.amountText);
        // The position given to the callback is used rather than reading gstPercentSpinner. With
        // an amount of 150.0 and a rate of 5 for that position, GST is "7.5" and the total 157.5.
        details.gstAmountText =  String.valueOf((details.calculatedAmount * GstRateLookup.getRate(position)) / 100.0F);
        details.totalWithGst = details.calculatedAmount + Float.parseFloat(details.gstAmountText);
        TextViewUtils.appendToView(new StringBuilder(), details.totalWithGst, details.totalText);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
