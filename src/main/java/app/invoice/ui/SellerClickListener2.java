package app.invoice.ui;

import android.view.View;

/** Click listener that does nothing. */
public final class SellerClickListener2 implements View.OnClickListener {

    /**
     * It holds no state, so one shared instance serves every view.
     */
    public static final SellerClickListener2 INSTANCE = new SellerClickListener2();

    @Override
    public void onClick(View view) {

    }

}
