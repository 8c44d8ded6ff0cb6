/*
 * Opens EnterPurchInvProdDetailsActivity for one product when its view is clicked, passing the
 * product number, the selection value and the invoice id as Intent extras.
 */
package app.daldatix.view;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.purchaseinvs.EnterPurchInvProdDetailsActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class ProdDetailsClickListener implements View.OnClickListener {
    public final ViewPurchInvActivity activity;
    public final int prodNo;
    public final int prodSelected;

    public ProdDetailsClickListener(ViewPurchInvActivity viewPurchInvActivity, int prodNo, int prodSelected) {
        this.activity = viewPurchInvActivity;
        this.prodNo = prodNo;
        this.prodSelected = prodSelected;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewPurchInvActivity viewPurchInvActivity = this.activity;
        int prodNo = this.prodNo;
        int prodSelected = this.prodSelected;
        // The invoice id is read from the activity at click time rather than stored at
        // construction, so it follows any later change to invoiceId; prodNo and prodSelected stay
        // as built.
        int invoiceId = viewPurchInvActivity.invoiceId;
        viewPurchInvActivity.startActivity(new Intent(viewPurchInvActivity, EnterPurchInvProdDetailsActivity.class).putExtra("prodNo", prodNo).putExtra("PROD_SELECTED", prodSelected).putExtra("PURCH_INV_ID", invoiceId));
    }
}
