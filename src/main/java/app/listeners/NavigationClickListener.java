/*
 * Sends a click to one of four actions chosen by kind, casting target to the type each action
 * needs. Kind 0 runs the home click helper, 1 sends feedback from the PDF screen, 2 opens the
 * backup list, and any other kind opens buyer selection for a payment from a payments fragment. A
 * target that does not match its kind throws ClassCastException on click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.util.ClickUtils;
import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.backup.DataBackupActivity;
import com.lanrafen.pharmainvoice.backup.ViewBackupsActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import payments.CustomerPaymentsFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final HomeActivity home = ((HomeActivity) target);
                ClickUtils.handleHomeClick(home);
                return;
            }
            case 1: {
                final PdfView pdfView = ((PdfView) target);

                ClickUtils.sendFeedback(pdfView);
                return;
            }
            case 2: {
                final DataBackupActivity backupActivity = ((DataBackupActivity) target);
                backupActivity.startActivity(new Intent(backupActivity, ViewBackupsActivity.class));
                return;
            }
            default: {
                final CustomerPaymentsFragment fragment = ((CustomerPaymentsFragment) target);
                // Passes IS_FOR_PAYMENT under IS_FOR_BILL_OR_PAYMENT; getContext returns null if
                // the fragment is no longer attached.
                fragment.startActivity(new Intent(fragment.getContext(), ChooseBuyerActivity.class)
                        .putExtra("IS_FOR_BILL_OR_PAYMENT", "IS_FOR_PAYMENT"));
                return;
            }
        }
    }

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
