/*
 * When a seller row is tapped, opens the screen picked by the adapter's mode, passing pos, which
 * holds the seller id.
 */
package app.invoice.ui;

import android.view.View;

public final class SellerClickListener implements View.OnClickListener {
    public final int pos;
    public final SellerListAdapter adap;
    public SellerClickListener(SellerListAdapter adap, int pos){
        this.adap = adap;
        this.pos = pos;
    }
    @Override
    public final void onClick(View v) {
        adap.openSellerScreen(pos);
    }
}
