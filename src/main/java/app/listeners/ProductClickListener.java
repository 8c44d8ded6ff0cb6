/*
 * Handles taps on product rows from two different lists. The mode decides how the given adapter is
 * cast and what is done with the row position.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.ProductInfoActivity;
import com.lanrafen.pharmainvoice.ProductsActivity;
import com.lanrafen.pharmainvoice.reports.ProductSalesActivity;

import app.offline.OfflineSignalUtils;

public final class ProductClickListener implements View.OnClickListener {
    /**
     * The adapter must match the mode. Mode 0 casts it to ProductsAdapter and any other mode casts
     * it to ProductSalesActivity.BuyerListAdapter, so a mismatched pair throws ClassCastException
     * on click.
     */
    public final RecyclerView.Adapter<?> adapter;public final int position,mode;public ProductClickListener(RecyclerView.Adapter<?> adapter,int position,int mode){this.mode=mode;this.adapter=adapter;this.position=position;}
    // Mode 0 opens the product details, any other mode opens the product sales report
    @Override
    public final void onClick(View v) {switch(mode){case 0: ((ProductsActivity.ProductsAdapter)adapter).context.startActivity(new Intent(((ProductsActivity.ProductsAdapter)adapter).context,ProductInfoActivity.class).putExtra("PROD_SELECTED",position));break;
        // The position is passed unchanged as the index for the PRODUCT_SALES export. In mode 0 it
        // travels as the PROD_SELECTED extra instead.
        default: OfflineSignalUtils.exportPdfReport(((ProductSalesActivity.BuyerListAdapter)adapter).context,position,"PRODUCT_SALES");}
    }
}
