/*
 * Reloads the ledger screen when a dialog shown over it is cancelled.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanrafen.pharmainvoice.ShowLedgerActivity;

public final class LedgerCancelListener implements DialogInterface.OnCancelListener {

    public final ShowLedgerActivity ledger;

    public LedgerCancelListener(ShowLedgerActivity ledger) {
        this.ledger = ledger;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ledger.refreshLedger();
    }
}
