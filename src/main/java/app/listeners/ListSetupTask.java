/*
 * Runnable that finishes work on the handler's thread for three screens, chosen by action. Action
 * 0 confirms a saved signature and leaves AddSignature, 1 builds the payments grid of
 * PaymentsListActivity, and any other value builds the purchase invoice grid of
 * PurchInvListActivity. The two grid branches read date and id lists filled beforehand, pair them
 * by index and wrap each pair in a group for the adapter. The activity must be the type its action
 * casts to.
 */
package app.listeners;

import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.PaymentsListActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;

import app.daldatix.view.PurchInvDateGroup;
import app.daldatix.view.PurchInvListAdapter;
import payments.PaymentGroup;
import payments.SellerDatesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListSetupTask implements Runnable {
    public final int action;
    public final BaseActivity activity;

    @Override
    public final void run() {
        switch(action) {
            case 0:
                // Signature saved
                AddSignature a = (AddSignature) activity;
                Toast.makeText(a, "Signature Saved",
                        Toast.LENGTH_SHORT).show();
                // Leaves the signature screen only after the toast is queued, so the confirmation
                // still shows once the screen closes.
                a.onBackPressed();
                break;
            case 1:
                // Payments setup task
                PaymentsListActivity b = (PaymentsListActivity) activity;
                b.paymentsList.setHasFixedSize(true);
                // Column count comes from a tablet or phone integer resource, depending on
                // isTablet.
                b.paymentsList.setLayoutManager(new GridLayoutManager(b, b.isTablet ? b.getResources().getInteger(R.integer.monthbills_per_row_tab) : b.getResources().getInteger(R.integer.monthbills_per_row)));
                b.summaries = new ArrayList<PaymentGroup>();
                for(int i = 0; i < b.payments.size(); i++) {
                    // Groups are built only when both lists have the same length; if they differ,
                    // summaries stays empty and the grid shows nothing.
                    if(b.payments.size() == b.items.size()) {
                        // Each item is a comma-separated id list paired with the date at the same
                        // index, so "4,9" gives a group holding ids 4 and 9.
                        List<String> tList = Arrays.asList(b.items.get(i).split(","));
                        String tDate = b.payments.get(i);
                        PaymentGroup group = new PaymentGroup(tDate,tList);
                        b.summaries.add(group);
                    }
                }
                SellerDatesAdapter adapter = new SellerDatesAdapter(b.summaries, b);
                b.paymentsList.setAdapter(adapter);
                break;
            default:
                // PI List setup task
                PurchInvListActivity c = (PurchInvListActivity) activity;
                c.invsRecycler.setHasFixedSize(true);
                c.invsRecycler.setLayoutManager(new GridLayoutManager(c, c.isTablet ? c.getResources().getInteger(R.integer.monthbills_per_row_tab) : c.getResources().getInteger(R.integer.monthbills_per_row)));
                ArrayList<PurchInvDateGroup> invItems = new ArrayList<PurchInvDateGroup>();
                for(int i = 0; i < c.invoices.size(); i++) {
                    // Same length rule as the payments branch: mismatched invoice and row lists
                    // leave invItems empty.
                    if(c.invoices.size() == c.invoiceRows.size()) {
                        List<String> tList = Arrays.asList(c.invoiceRows.get(i).split(","));
                        String tDate = c.invoices.get(i);
                        PurchInvDateGroup group = new PurchInvDateGroup(tDate,tList);
                        invItems.add(group);
                    }
                }
                PurchInvListAdapter invAdapter = new PurchInvListAdapter(invItems, c);
                c.invsRecycler.setAdapter(invAdapter);
                break;
        }
    }

    public ListSetupTask(BaseActivity acti, int number) {
        action = number;
        activity = acti;
    }
}
