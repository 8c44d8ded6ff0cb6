/*
 * Click handler for a product row. It opens the next step for the chosen product and finishes the
 * picker activity. The adapter's source string picks the target: a purchase invoice product entry,
 * a bill batch chooser or a stock entry. In each of these cases the selected id goes in
 * PROD_SELECTED.
 */
package app.product.ui;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.StockEntryActivity;
import com.lanrafen.pharmainvoice.bills.ChooseBillBatchActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;

public final class ProductSelectListener implements View.OnClickListener {

    public final ProductListAdapter adapter;
    public final int prodId;
    public final ProductItem item;

    public ProductSelectListener(ProductListAdapter adapter, int prodId, ProductItem item) {
        this.adapter = adapter;
        this.prodId = prodId;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        final ProductListAdapter adapter = this.adapter;
        final int prodId = this.prodId;
        final ProductItem item = this.item;

        // Switching on a String throws NullPointerException when source is null. A value that
        // matches no case does nothing and leaves the picker open.
        switch (adapter.source) {
            case "IS_FOR_PURCHINV_PROD":
                // Passes the item's purchase invoice id and product slot number, with
                // SET_DEFAULTS_ set to true.
                adapter.activity.startActivity(new Intent(adapter.context, EnterPurchInvProdDetailsActivity.class)
                        .putExtra("PURCH_INV_ID", item.purchId)
                        .putExtra("prodNo", item.prodNo)
                        .putExtra("PROD_SELECTED", prodId)
                        .putExtra("SET_DEFAULTS_", true)
                );
                // Finishing removes the picker from the back stack, so going back skips it.
                adapter.activity.finish();
                break;
            case "IS_FOR_BILLPROD":
                // Same extras as the purchase case, except the item's bill id goes under "bilId".
                adapter.activity.startActivity(new Intent(adapter.context, ChooseBillBatchActivity.class)
                        .putExtra("bilId", item.billId)
                        .putExtra("prodNo", item.prodNo)
                        .putExtra("PROD_SELECTED", prodId)
                        .putExtra("SET_DEFAULTS_", true)
                );
                adapter.activity.finish();
                break;
            case "IS_FOR_STOCK":
                // Uses no item fields; STOCK_ENTRY_SELECTED is passed as -1.
                adapter.activity.startActivity(new Intent(adapter.context, StockEntryActivity.class)
                        .putExtra("PROD_SELECTED", prodId)
                        .putExtra("STOCK_ENTRY_SELECTED", -1)
                );
                adapter.activity.finish();
                break;
        }
    }
}
