/*
 * Opens the payment screen for one row of a date group when that row is tapped. It keeps the
 * adapter for its context, the list of payment ids and this row's index, and passes ids.get(index)
 * as a Serializable extra. The list must therefore be index-aligned with the rendered rows.
 */
package payments;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

import java.io.Serializable;
import java.util.List;

public final class PaymentClickListener implements View.OnClickListener {
    public final SellerDatesAdapter adapter;
    public final List ids;
    public final int index;

    public PaymentClickListener(SellerDatesAdapter adapter, List ids, int index) {
        this.adapter = adapter;
        this.ids = ids;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, PaymentMakeActivity.class).putExtra("paySelctd", (Serializable) ids.get(index)));
    }
}
