/*
 * Lists one buyer's ledger entries, each row showing the entry's description and a checkbox. The
 * checkbox state lives in SharedPreferences. It is read here during binding and written by
 * LedgerCheckListener when the user toggles it, and both use the same key scheme. Payments and
 * bills get separate keys, so a payment and a bill with equal ids each keep their own state.
 */
package app.ledger;

import android.view.LayoutInflater;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

public final class LedgerAdapter extends RecyclerView.Adapter {
    public final int buyerId;
    public final Context context;
    public final List<LedgerEntry> entries;
    public final SharedPreferences prefs;

    public static final class LedgerViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView descText;

        /**
         * Finds the description text and checkbox once per inflated row.
         */
        public LedgerViewHolder(View view) {
            super(view);
            this.descText = (TextView) view.findViewById(R.id.txtLedEntryLine);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    /**
     * The buyer id set here forms part of every preference key, so every row's state belongs to
     * this one buyer.
     */
    public LedgerAdapter(List list, Context context, SharedPreferences prefs, int buyerId) {
        this.entries = list;
        this.context = context;
        this.prefs = prefs;
        this.buyerId = buyerId;
    }

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LedgerViewHolder ledgerViewHolder = (LedgerViewHolder) holder;
        LedgerEntry ledgerEntry = this.entries.get(i);
        ledgerViewHolder.descText.setText(ledgerEntry.description);
        // Checked state is stored per buyer, entry kind and entry id
        StringBuilder key;
        String kind;
        // Example: for buyer 7, a payment with id 3 gives the key "ledger_dataBUYR_7PAYMENT_3",
        // and a bill with id 3 gives "ledger_dataBUYR_7BILL_3".
        if (ledgerEntry.isPayment) {
            key = new StringBuilder("ledger_dataBUYR_");
            key.append(this.buyerId);
            kind = "PAYMENT_";
        } else {
            key = new StringBuilder("ledger_dataBUYR_");
            key.append(this.buyerId);
            kind = "BILL_";
        }
        // An entry that was never toggled has no stored key and shows unchecked.
        boolean checked = this.prefs.getBoolean(key.append(kind).append(ledgerEntry.id).toString(), false);
        // A recycled row's listener is dropped first, so loading this entry's state saves nothing
        // under the previous entry.
        ledgerViewHolder.checkBox.setOnCheckedChangeListener(null);
        ledgerViewHolder.checkBox.setChecked(checked);
        // The new listener captures this entry, so later toggles save under this entry's key.
        ledgerViewHolder.checkBox.setOnCheckedChangeListener(new LedgerCheckListener(this, ledgerEntry));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ledger_list_layout, viewGroup, false);
        return new LedgerViewHolder(inflate);
    }
}
