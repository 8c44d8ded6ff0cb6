/*
 * Recomputes a product line's amount, GST and total on every text change, storing texts and
 * results in the EnterBillProdDetails screen's fields. Only onTextChanged does any work.
 */
package app.listeners;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

import app.util.DecimalInputFilter;
import app.util.NumberInputFilter;
import db.GstRateLookup;

//For edittexts, observing changes to recalculate the amounts
public final class ProdDetailsTextWatcher implements TextWatcher {

	public final EnterBillProdDetails details;

	public ProdDetailsTextWatcher(EnterBillProdDetails details) {
		super();
		this.details = details;
	}
	public final void afterTextChanged(Editable edi)
	{
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after)
	{
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count)
	{
		//start with discount. If it contains ., give that input filter of decimal
		if(String.valueOf(sequence).contains("."))
			details.discountInput.setFilters(new InputFilter[]{DecimalInputFilter.INSTANCE});
		else
			details.discountInput.setFilters(new InputFilter[]{NumberInputFilter.INSTANCE});

		details.rateText = String.valueOf(details.rateInput.getText());
		details.discountText = String.valueOf(details.discountInput.getText());
		details.quantityText = String.valueOf(details.quantityInput.getText());
		details.calculatedAmount = details.calculateAmount(details.rateText,
				details.discountText, details.quantityText);
		TextViewUtils.appendToView(new StringBuilder(), details.calculatedAmount, details.amountText);
		// GST is the amount times the rate for the spinner position, divided by 100. For example,
		// 200 at rate 12 gives "24.0". That string is parsed back, so the total is 224.0.
		details.gstAmountText = String.valueOf((details.calculatedAmount * GstRateLookup.getRate(details.gstPercentSpinner.getSelectedItemPosition()))/100f);
		details.totalWithGst = details.calculatedAmount + Float.parseFloat(details.gstAmountText);
		TextViewUtils.appendToView(new StringBuilder(), details.totalWithGst, details.totalText);
	}
}
