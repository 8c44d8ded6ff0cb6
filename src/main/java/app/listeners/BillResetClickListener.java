/*
 * Handles the reset confirmation for one product line of a bill. It writes a default into every
 * stored field of that line in BillPrefs, clears the typed expiry, and leaves the screen through
 * onBackPressed. Which dialog button was pressed is not checked, so the listener must only be
 * attached to the button meant to reset.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import app.bills.ui.BillPrefs;
import helpers.PrefsHelper;

import com.lanrafen.pharmainvoice.EnterBillProdDetails;

public final class BillResetClickListener implements DialogInterface.OnClickListener {

        public final EnterBillProdDetails billActivity;

        public BillResetClickListener(EnterBillProdDetails billActivity) {
            this.billActivity = billActivity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The message appears before the writes start and does not depend on their outcome.
            Toast.makeText(billActivity, "reset done.", Toast.LENGTH_SHORT).show();
            int billId = billActivity.billId;
            int productNumber = billActivity.productNumber;
            // Put every stored field of this product back to its default
            BillPrefs.setPacking(billActivity, billId, productNumber, "");
            BillPrefs.setProdDesc(billActivity, billId, productNumber, "");
            BillPrefs.setMfdBy(billActivity, billId, productNumber, "");
            // HSN resets to 3004 rather than to empty, which is the value both save listeners
            // treat as an unset HSN default.
            BillPrefs.setHsnCode(billActivity, billId, productNumber, "3004");
            BillPrefs.setProdBatch(billActivity, billId, productNumber, "");
            // Spinner positions go back to 0; with month or year at 0, the save listener stores
            // the typed expiry text instead of clearing it.
            BillPrefs.setBillMonth(billActivity, billId, productNumber, 0);
            BillPrefs.setBillYear(billActivity, billId, productNumber, 0);
            // Written directly, using the same bill_data key pattern the save and display code use
            // for the typed expiry.
            PrefsHelper.putString(billActivity, "SP_BILLS", "bill_data" + billId + "_" + productNumber + "prodexp", "");
            BillPrefs.setProdQty(billActivity, billId, productNumber, "0");
            BillPrefs.setProdFreeQty(billActivity, billId, productNumber, "0");
            BillPrefs.setProdMrp(billActivity, billId, productNumber, "0");
            BillPrefs.setProdIndiDisc(billActivity, billId, productNumber, "0");
            BillPrefs.setRate(billActivity, billId, productNumber, "0");
            BillPrefs.setProdAmount(billActivity, billId, productNumber, "0");
            BillPrefs.setProdIgstPercent(billActivity, billId, productNumber, 0);
            BillPrefs.setProdFinalAmount(billActivity, billId, productNumber, "0");
            // No change counter or recent-bill list is touched here, so a reset alone does not
            // mark the bill as changed.
            billActivity.onBackPressed();
        }
}
