/*
 * Selection listener for the GST spinner. Its static recompute is the one place the line amounts
 * are calculated, and the three field watchers call it too, passing gstSpinner's current position.
 * recompute copies the three EditText values into the activity's text fields, stores the results
 * in baseAmount, gstAmountText and totalAmount, and shows them in amountText and amount2Text.
 */
package app.daldatix.view;

import android.view.View;
import android.widget.AdapterView;

import app.listeners.TextViewUtils;
import db.GstRateLookup;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

/**
 * Recomputes a purchase line's amount, GST and total when a GST rate is chosen; the field watchers
 * use the same recomputation as the user types.
 */
public final class TaxRateSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EnterPurchInvProdDetailsActivity activity;

    public TaxRateSelectedListener(EnterPurchInvProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected position is passed on unchanged and used as the index for
        // GstRateLookup.getRate.
        recompute(activity, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Amount = rate x qty - discount; GST = amount x rate of gstPosition / 100; total = amount + GST.
     */
    public static void recompute(EnterPurchInvProdDetailsActivity a, int gstPosition) {
        // The fields are refreshed from the EditTexts on every call, so the activity's copies
        // always match what is shown.
        a.rateText = String.valueOf(a.rateEdit.getText());
        a.discText = String.valueOf(a.discEdit.getText());
        a.qtyText = String.valueOf(a.qtyEdit.getText());
        a.baseAmount = a.computeAmount(a.rateText, a.discText, a.qtyText);
        TextViewUtils.appendToView(new StringBuilder(), a.baseAmount, a.amountText);
        // If getRate returns 12, an amount of 200 gives "24.0"; the GST is kept as text and parsed
        // back on the next line.
        a.gstAmountText = String.valueOf((a.baseAmount * GstRateLookup.getRate(gstPosition)) / 100.0F);
        a.totalAmount = a.baseAmount + Float.parseFloat(a.gstAmountText);
        // The total shown is amount plus GST, e.g. 200 + 24.0 gives 224.0.
        TextViewUtils.appendToView(new StringBuilder(), a.totalAmount, a.amount2Text);
    }
}
