/*
 * Sets up a grid RecyclerView for one of two screens, chosen by kind. Kind 0 sets up the customer
 * bills list, and any other value sets up the notes list. The stored activity is cast to the
 * matching screen type, so kind must agree with the activity passed in, or the cast throws. Column
 * counts come from integer resources, with separate values for tablets.
 */
package app.invoice.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.bills.ui.BillDay;
import app.bills.ui.PaymentsAdapter;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.buyers.CustomerBillsListActivity;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListSetupTask implements Runnable {
    public ListSetupTask(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CustomerBillsListActivity cbla = (CustomerBillsListActivity)activity;
                cbla.billsRecycler.setHasFixedSize(true);
                cbla.billsRecycler.setLayoutManager(new GridLayoutManager(cbla, cbla.isTablet ? cbla.getResources().getInteger(R.integer.monthbills_per_row_tab) : cbla.getResources().getInteger(R.integer.monthbills_per_row)));

                ArrayList<BillDay> days = new ArrayList<>();
                // Each day label in billsList is paired with the comma-separated ids at the same
                // index in billIds. If the two lists differ in length, no days are added and the
                // adapter starts empty.
                if (cbla.billsList.size() == cbla.billIds.size())
                    for (int i = 0; i < cbla.billsList.size(); i++)
                        days.add(new BillDay((String) cbla.billsList.get(i), Arrays.asList(((String) cbla.billIds.get(i)).split(","))));

                PaymentsAdapter adapter = new PaymentsAdapter(days, cbla);

                cbla.billsRecycler.setAdapter(adapter);
                break;
            default:
                NotesActivity na = (NotesActivity)activity;
                na.notesRecycler.setHasFixedSize(true);
                na.notesRecycler.setLayoutManager(new GridLayoutManager(na, na.isTablet ? na.getResources().getInteger(R.integer.home_menu_items_per_row_tab) : na.getResources().getInteger(R.integer.home_menu_items_per_row)));
                // Each run replaces notes with a fresh list.
                na.notes = new ArrayList<Integer>();
                // Note ids run from lastNotesId - 1 down to 0. A lastNotesId of 3 gives [2, 1, 0],
                // and 0 gives an empty list.
                for (int i = na.lastNotesId - 1; i >= 0; i--) {
                    na.notes.add(i);
                }
                NotesActivity.NotesAdapter adap = new NotesActivity.NotesAdapter(na.notes, na);
                na.notesRecycler.setAdapter(adap);
                break;
        }
    }

    public final int kind;
    public final BaseActivity activity;
}
