/*
 * Builds the payments grid on a fragment from its parallel date and id-list arrays. It picks the
 * column count from resources, turns each date and its comma-separated id string into a
 * PaymentGroup, and attaches a SellerDatesAdapter. It reads and replaces the fragment's public
 * fields directly, so it touches views and must run on the main thread after those lists are
 * filled.
 */
package payments;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CustomerGridSetup implements Runnable {
    public final CustomerPaymentsFragment fragment;

    public CustomerGridSetup(CustomerPaymentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.billsRecycler.setHasFixedSize(true);
        fragment.billsRecycler.setLayoutManager(new GridLayoutManager(fragment.getContext(), fragment.isTablet ? fragment.getResources().getInteger(R.integer.monthbills_per_row_tab) : fragment.getResources().getInteger(R.integer.monthbills_per_row)));
        fragment.groups = new ArrayList<>();
        // Groups are built only when both lists have equal length, because entry j of each
        // describes the same month; on a mismatch the grid gets an empty adapter.
        if (fragment.dates.size() == fragment.idLists.size()) {
            for (int j = 0; j < fragment.dates.size(); j++) {
                // split on an empty string yields [""], so a group always has at least one id
                // entry, while "3,7" gives [3, 7]. Arrays.asList is fixed-size but allows set,
                // which the adapter uses to reorder ids in place.
                List<String> splittedIds = Arrays.asList(((String) fragment.idLists.get(j)).split(","));
                String splittedDate = (String) fragment.dates.get(j);
                PaymentGroup paymentGroup = new PaymentGroup(splittedDate, splittedIds);
                fragment.groups.add(paymentGroup);
            }
        }
        SellerDatesAdapter adapter = new SellerDatesAdapter(fragment.groups, fragment.getContext());
        fragment.billsRecycler.setAdapter(adapter);
    }
}
