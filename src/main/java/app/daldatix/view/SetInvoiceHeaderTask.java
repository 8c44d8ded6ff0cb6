/*
 * Puts four prepared header strings into the activity's date, grand total, product count and party
 * text views; InvoiceHeaderLoader posts this task after loading the values.
 */
package app.daldatix.view;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

public final class SetInvoiceHeaderTask implements Runnable {
    public final ViewPurchInvActivity activity;
    public final String dateText;
    public final String totalText;
    public final String productCountText;
    public final String fromText;

    public SetInvoiceHeaderTask(ViewPurchInvActivity viewPurchInvActivity, String dateText, String totalText, String productCountText, String fromText) {
        this.activity = viewPurchInvActivity;
        this.dateText = dateText;
        this.totalText = totalText;
        this.productCountText = productCountText;
        this.fromText = fromText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewPurchInvActivity viewPurchInvActivity = this.activity;
        String dateText = this.dateText;
        String totalText = this.totalText;
        String productCountText = this.productCountText;
        String fromText = this.fromText;
        // Each of the four view fields on the activity must already be set, because a null field
        // throws before the remaining lines run.
        viewPurchInvActivity.dateText.setText(dateText);
        viewPurchInvActivity.grandTotalText.setText(totalText);
        viewPurchInvActivity.productCountText.setText(productCountText);
        // The seller line built as fromText goes into the view named toPartyText.
        viewPurchInvActivity.toPartyText.setText(fromText);
    }
}
