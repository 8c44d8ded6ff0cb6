/*
 * Runnable that gathers the display data for one month card's bills and posts it to the main
 * thread. For each id, in order, it appends the id to names, a description to details and a
 * formatted amount to amounts, so index i of all three lists describes the same bill. The lists
 * are the ones the adapter created for this binding, and PaymentsListPopulator reads them after
 * the post.
 */
package app.bills.ui;

import android.os.Handler;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.invoice.BillSettings;
import data.BillRepository;

import java.util.List;

public final class PaymentsDataLoader implements Runnable
{
    public PaymentsDataLoader(PaymentsAdapter adapter, List billIds, List names, List details, List amounts, Handler handler, PaymentsAdapter.PaymentsViewHolder holder)
    {
        this.adapter = adapter;
        this.billIds = billIds;
        this.names = names;
        this.details = details;
        this.amounts = amounts;
        this.handler = handler;
        this.holder = holder;
    }

    @Override
    public final void run()
    {
        final PaymentsAdapter adapter = this.adapter;
        final List billIds = this.billIds;
        final List names = this.names;
        final List details = this.details;
        final List amounts = this.amounts;
        final Handler handler = this.handler;
        final PaymentsAdapter.PaymentsViewHolder holder = this.holder;
        for(int i = 0; i < billIds.size(); i++)
        {
            final int id = (Integer) billIds.get(i);
            final String type = BillHelper.getBillTypeName(adapter.context, id, true);
            final String date = BillHelper.getBillDateFormatted(adapter.context, id);
            final String number = String.valueOf(BillHelper.getBillNo(adapter.context, id));
            // The header is the date, two spaces, the type name, " - " and the bill number. The
            // ".//." joint added below lets the populator split the header from the buyer name.
            final String head = date + "  " + type + " - " + number;
            final String prefix = BillSettings.getCurrencyPrefix(adapter.context);
            // The total is rounded to a whole number before grouping, so 1234.6 is shown as the
            // grouped form of 1235.
            final String amt = BillHelper.formatGroupedNumber(Math.round(BillAmounts.getBillTotal(adapter.context, id)));
            final String amount = prefix + amt + "/-";
            names.add(id);
            final int buyerId = BillHelper.getBillBuyerId(adapter.context, id);
            final String buyerName = BillRepository.getBuyerName(adapter.context, buyerId);
            final String description = head + ".//." + buyerName;
            details.add(description);
            amounts.add(amount);
        }

        // details goes in as the row texts, and names, the id list, goes in as the ids argument
        // that the container tag is checked against.
        handler.post(new PaymentsListPopulator(adapter, holder, details, names, amounts));
    }

    public final PaymentsAdapter adapter;
    public final List billIds;
    public final List names;
    public final List details;
    public final List amounts;
    public final Handler handler;
    public final PaymentsAdapter.PaymentsViewHolder holder;
}
