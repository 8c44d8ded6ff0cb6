/*
 * Opens the distributor details screen when a view on the business screen is clicked, using that
 * activity as the launch context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.DistributorDetailsActivity;
import com.lanrafen.pharmainvoice.MyBusinessActivity;

public final class BusinessDetailsClickListener implements View.OnClickListener {

    public final MyBusinessActivity business;

    public BusinessDetailsClickListener(MyBusinessActivity business) {
        this.business = business;
    }

    @Override
    public void onClick(View v) {
        business.startActivity(new Intent(business, DistributorDetailsActivity.class));
    }
}
