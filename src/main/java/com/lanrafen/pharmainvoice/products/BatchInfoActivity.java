/*
 * Shows two swiping tabs for one batch of a product: bills that used the batch and purchases of
 * it. The product id and batch name come from intent extras, and the inner adapter reads them
 * whenever it builds a page; the batch name also titles the action bar. A banner ad is loaded, the
 * ViewPager2 gets the adapter, and TabLayoutMediator labels the tabs from an array whose order
 * must match the adapter positions. Back and up step to the previous page before leaving the
 * screen.
 */
package com.lanrafen.pharmainvoice.products;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import app.product.ui.BillsOfProductFragment;
import app.product.ui.PurchasesFragment;
import app.product.ui.TabTitleConfigurator;

import java.util.Objects;

import helpers.AdHelper;
import helpers.ActivityHelper;

public class BatchInfoActivity extends BaseActivity {

    /**
     * Selected product, from the PROD_SELECTED extra.
     */
    public int prodSelected;

    /**
     * Batch name, from the BATCH_NAME extra.
     */
    public String batchName;

    public ViewPager2 pager;
    public PagerAdapter pagerAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_batch_info);

        this.prodSelected = this.getIntent().getIntExtra(
                "PROD_SELECTED",
                0);
        // The value that stays is -1 when the PROD_SELECTED extra is absent.
        this.prodSelected = this.getIntent().getIntExtra(
                "PROD_SELECTED",
                -1);

        // Null if the BATCH_NAME extra is absent; it is used as the title and passed to both
        // fragments.
        this.batchName = this.getIntent().getStringExtra(
                "BATCH_NAME"
        );

        ActivityHelper.setupActionBar(this,
                Objects.requireNonNull(this.getSupportActionBar()),
                batchName,
                true,
                true);

        AdView mAdView = this.findViewById(R.id.avBatchInfo);
        AdHelper.loadBanner(mAdView);

        pager = this.findViewById(R.id.vp);
        this.pagerAdapter = new PagerAdapter(this);
        pager.setAdapter(this.pagerAdapter);
        TabLayout tabLayout = this.findViewById(R.id.nav_tab);
        String[] tabTitles = new String[]{
                "bills with batch",
                "purchases with batch"
        };
        // Title index 0 labels the bills page and index 1 the purchases page, matching
        // createFragment's positions.
        new TabLayoutMediator(tabLayout, pager,
                new TabTitleConfigurator(tabTitles)).attach();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {

        // On the second tab, back returns to the first; only on the first tab does it finish the
        // screen. Up navigation takes the same path.
        if (pager.getCurrentItem() == 0)
            super.onBackPressed();

        else pager.setCurrentItem(pager.getCurrentItem() - 1);

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Non-static inner class, so each created fragment gets the outer activity's current
     * prodSelected and batchName.
     */
    public final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public final Fragment createFragment(int position) {

            switch (position) {
                case 1:
                    return PurchasesFragment.newInstance(
                            prodSelected,
                            batchName
                    );
                case 0:
                // Position 0 and any unexpected position show the bills page.
                default:
                    return BillsOfProductFragment.newInstance(
                            prodSelected,
                            batchName
                    );
            }
        }

        /**
         * Must equal the number of tab titles, which is two.
         */
        @Override
        public final int getItemCount() {
            // 2 fragments.
            return 2;
        }
    }

}
