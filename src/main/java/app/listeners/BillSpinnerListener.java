/*
 * Stores the spinner position the user picks as the current bill's discount setting, then has the
 * ViewBillData screen recompute its totals.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lanrafen.pharmainvoice.ViewBillData;

import app.billing.BillHelper;

public final class BillSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final ViewBillData data;

    @Override
    public final void onItemSelected(AdapterView<?> arg0, View arg1, int selectedPos,
                               long id) {
        // The raw position is what gets stored, so reordering the spinner's items changes which
        // discount each stored value selects.
        BillHelper.setBillDiscount(data, data.billId, selectedPos);
        data.updateTotals();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
    }

    public BillSpinnerListener(ViewBillData billdata) {
        data = billdata;
    }
}
