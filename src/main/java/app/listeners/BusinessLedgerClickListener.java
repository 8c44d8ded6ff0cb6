/*
 * Opens the ledger screen from the business screen on click, using the held activity as both the
 * intent context and the launcher.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.LedgerActivity;
import com.lanrafen.pharmainvoice.MyBusinessActivity;

public final class BusinessLedgerClickListener implements View.OnClickListener {

    public final MyBusinessActivity business;

    public BusinessLedgerClickListener(MyBusinessActivity business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.startActivity(new Intent(business, LedgerActivity.class));
    }
}
