/*
 * Reloads the ledger screen whenever a dialog over it is dismissed; it is the dismiss counterpart
 * of the cancel listener.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanrafen.pharmainvoice.ShowLedgerActivity;

public final class LedgerDismissListener implements DialogInterface.OnDismissListener {

    public final ShowLedgerActivity ledger;

    public LedgerDismissListener(ShowLedgerActivity ledger) {
        this.ledger = ledger;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ledger.refreshLedger();
    }
}
