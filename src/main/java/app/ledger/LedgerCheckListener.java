/*
 * Saves a ledger row's checkbox state when the user toggles it, under the key LedgerAdapter reads
 * while binding. It also bumps the shared bill data change counter.
 */
package app.ledger;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.bills.ui.BillUtils;

public final class LedgerCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final LedgerAdapter adapter;
    public final LedgerEntry item;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final LedgerAdapter adapter = this.adapter;
        final LedgerEntry item = this.item;
        SharedPreferences.Editor editor = adapter.prefs.edit();
        // The key must match LedgerAdapter's format exactly, or the row would show a stale state
        // on its next bind.
        if (item.isPayment) {
            StringBuilder b = new StringBuilder("ledger_dataBUYR_");
            b.append(adapter.buyerId);
            b.append("PAYMENT_");
            b.append(item.id);
            editor.putBoolean(b.toString(), isChecked);
        } else {
            StringBuilder b = new StringBuilder("ledger_dataBUYR_");
            b.append(adapter.buyerId);
            b.append("BILL_");
            b.append(item.id);
            editor.putBoolean(b.toString(), isChecked);
        }
        Context context = adapter.context;
        // The counter goes up on every toggle, checked or unchecked, so code that reads it can
        // tell that ledger data changed.
        int billDataChangeCounter = BillUtils.getBillDataChangeCounter(context);
        BillUtils.setBillDataChangeCounter(context, billDataChangeCounter + 1);
        // apply() writes the edit asynchronously, without blocking the UI thread.
        editor.apply();
    }

    public LedgerCheckListener(LedgerAdapter ledgerAdapter, LedgerEntry entry) {
        this.adapter = ledgerAdapter;
        this.item = entry;
    }
}
