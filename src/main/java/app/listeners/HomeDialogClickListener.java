/*
 * Handles a tap on one of the home dialog's options by mapping the choice to a GST user index,
 * closing the dialog and rebuilding the home menu.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanrafen.pharmainvoice.HomeActivity;

import app.invoice.BillSettings;

public final class HomeDialogClickListener implements View.OnClickListener {public final HomeActivity activity;public final Dialog dialog;public final int choice;public HomeDialogClickListener(HomeActivity activity, int choice, Dialog dialog) {this.activity = activity;this.choice = choice;this.dialog = dialog;}
    /**
     * Choices 0, 1 and 2 map in reverse to indexes 2, 1 and 0. Any other choice leaves the setting
     * unchanged.
     */
    @Override
    public final void onClick(final View v) {switch(choice){case 0: BillSettings.setGstUserIndex(activity,2); break;case 1: BillSettings.setGstUserIndex(activity,1); break;case 2: BillSettings.setGstUserIndex(activity,0); break;}
        // Dismissal and setupMenu run for every choice, after any index has been saved.
        dialog.dismiss();activity.setupMenu();}
}
