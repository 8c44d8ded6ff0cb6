/*
 * Main-thread step for the seller payments screen. It sets the grid column count from resources,
 * pairs each entry of owner.dates with its comma-split entry in owner.idLists as a PaymentGroup,
 * and attaches a SellerGroupsAdapter. It relies on SellerDataLoader having filled both lists in
 * matching order.
 */
package payments;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanrafen.pharmainvoice.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SellerGridSetup implements Runnable {
    public final SellerPaymentsFragment owner;

    public SellerGridSetup(SellerPaymentsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.billsRecycler.setHasFixedSize(true);
        owner.billsRecycler.setLayoutManager(new GridLayoutManager(owner.getContext(), owner.isTablet ? owner.getResources().getInteger(R.integer.monthbills_per_row_tab) : owner.getResources().getInteger(R.integer.monthbills_per_row)));
        owner.groups = new ArrayList<>();
        // Unequal sizes skip grouping entirely and leave the adapter empty.
        if (owner.dates.size() == owner.idLists.size()) {
            for (int j = 0; j < owner.dates.size(); j++) {
                // An empty id string splits to a single empty entry, so every group carries at
                // least one element.
                List<String> splittedIds = Arrays.asList(((String) owner.idLists.get(j)).split(","));
                String splittedDate = (String) owner.dates.get(j);
                PaymentGroup paymentGroup = new PaymentGroup(splittedDate, splittedIds);
                owner.groups.add(paymentGroup);
            }
        }
        SellerGroupsAdapter billHProdsMiniAdapter = new SellerGroupsAdapter(owner.groups, owner.getContext());
        owner.billsRecycler.setAdapter(billHProdsMiniAdapter);
    }
}
