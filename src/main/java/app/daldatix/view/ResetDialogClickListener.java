/*
 * Dialog button handler that clears row prodNo of purchase invoice purchInvId field by field
 * through InvoiceStorage. It then raises the purchase-invoice change counter and closes the
 * screen. The toast is shown before any write.
 */
package app.daldatix.view;

import android.content.DialogInterface;
import android.widget.Toast;

import app.invoice.storage.InvoiceStorage;
import helpers.PrefsHelper;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

/**
 * Dialog button handler that sets the current purchase invoice line back to blank values and
 * leaves the screen, as BillResetClickListener does for a bill line.
 */
public final class ResetDialogClickListener implements DialogInterface.OnClickListener {
    public final EnterPurchInvProdDetailsActivity activity;

    public ResetDialogClickListener(EnterPurchInvProdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(activity, "reset done.", Toast.LENGTH_SHORT).show();
        // Both values must be set on the activity before the dialog appears; together they select
        // the stored row to clear.
        int invId = activity.purchInvId;
        int row = activity.prodNo;
        InvoiceStorage.setPacking(activity, invId, row, "");
        InvoiceStorage.setProdDesc(activity, invId, row, "");
        InvoiceStorage.setMfdBy(activity, invId, row, "");
        // "3004" is the HSN read as unset.
        InvoiceStorage.setHsnCode(activity, invId, row, "3004");
        InvoiceStorage.setProdBatch(activity, invId, row, "");
        // Month and year are stored as ints, so they are cleared to 0 rather than to text.
        InvoiceStorage.setBillMonth(activity, invId, row, 0);
        InvoiceStorage.setBillYear(activity, invId, row, 0);
        // Quantities, prices and amounts are kept as text, so zero is written as "0" rather than
        // left empty.
        InvoiceStorage.setProdQty(activity, invId, row, "0");
        InvoiceStorage.setProdFreeQty(activity, invId, row, "0");
        InvoiceStorage.setProdMrp(activity, invId, row, "0");
        InvoiceStorage.setProdIndiDisc(activity, invId, row, "0");
        InvoiceStorage.setRate(activity, invId, row, "0");
        InvoiceStorage.setProdAmount(activity, invId, row, "0");
        // The IGST percent is an int field, cleared to 0.
        InvoiceStorage.setProdIgstPercent(activity, invId, row, 0);
        InvoiceStorage.setProdFinalAmount(activity, invId, row, "0");
        // Moves the change counter as a save does, so the invoice list shows the new total.
        PrefsHelper.putInt(activity, "SP_PURCH_INV", "_PURCH_INV_DATAPURCH_INV_DATA_CHANGE_COUNTER", InvoiceStorage.getChangeCounter(activity) + 1);
        // Called last, so the screen closes only after every write has been issued.
        activity.onBackPressed();
    }
}
