/*
 * Main-thread step that turns the loader's parallel lists into rows of a month card, after
 * checking that the card has not been rebound.
 */
package app.bills.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

/**
 * Populates the payments details view with data.
 */
public final class PaymentsListPopulator implements Runnable
{
    /**
     * The constructor parameters and fields are crossed: the details argument is stored as names
     * and the ids argument as details. So in run, namesList holds the row texts and detailsList
     * holds the bill ids.
     */
    public PaymentsListPopulator(PaymentsAdapter paymentsadapter, PaymentsAdapter.PaymentsViewHolder holder, List details, List ids, List amounts)
    {
        adapter = paymentsadapter;
        this.holder = holder;
        names = details;
        this.details = ids;
        this.amounts = amounts;
    }

    @Override
    public final void run()
    {
        PaymentsAdapter paymentsadapter = adapter;
        PaymentsAdapter.PaymentsViewHolder holder = this.holder;
        List<String> namesList = names;
        List<Integer> detailsList = details;
        List amounts = this.amounts;
        // The holder was rebound while this load ran, so its rows belong to another binding.
        if(holder.paymentsContainer.getTag() != detailsList)
            return;
        // The loading spinner is hidden once the data arrives, even when there are no rows.
        holder.spinner.setVisibility(View.GONE);
        for(int i = 0; i < namesList.size(); i++)
        {
            // Each row is inflated with the container as parent but not attached, then added at
            // the end, so rows appear in the loader's order.
            View inflate = LayoutInflater.from(paymentsadapter.context).inflate(R.layout.payments_inner_list_layout, holder.paymentsContainer, false);
            LinearLayout layPaymentContainerOfPaymentsOfaDay = inflate.findViewById(R.id.layNameAmount);
            TextView billHeaderText = inflate.findViewById(R.id.txtPayBuyrName);
            TextView buyerNameText = inflate.findViewById(R.id.txtPayBuyrName2);
            TextView txtPaymentAmountOfaDay = inflate.findViewById(R.id.txtPayAmount);
            billHeaderText.setVisibility(View.VISIBLE);
            buyerNameText.setVisibility(View.VISIBLE);
            txtPaymentAmountOfaDay.setVisibility(View.VISIBLE);
            // The listener gets the id list and the row index, so a tap opens the bill with that
            // Integer id.
            layPaymentContainerOfPaymentsOfaDay.setOnClickListener(new BillClickListener(paymentsadapter, detailsList, i));
            // The text before ".//." is the bill header, and the text after it is the buyer name.
            billHeaderText.setText(namesList.get(i).split(".//.")[0]);
            buyerNameText.setText(namesList.get(i).split(".//.")[1]);
            txtPaymentAmountOfaDay.setText((CharSequence)amounts.get(i));
            holder.paymentsContainer.addView(inflate);
        }
    }

    public final PaymentsAdapter adapter;
    public final PaymentsAdapter.PaymentsViewHolder holder;
    public final List names;
    public final List details;
    public final List amounts;
}
