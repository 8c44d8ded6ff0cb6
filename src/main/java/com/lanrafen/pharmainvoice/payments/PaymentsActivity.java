/*
 * Shows the payments as a two-page ViewPager2 with tabs and ties an interstitial to a per-screen
 * open count. onCreate reads the count and loads an ad only when the count is one short of a
 * multiple of six. interstitialAd stays null until it is set from outside onCreate. onBackPressed
 * first walks the pager back to page 0, then leaves and either shows the ad or advances the count.
 */
package com.lanrafen.pharmainvoice.payments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Objects;

import app.billing.BillHelper;
import app.listeners.TabTitleBinder;
import helpers.ActivityHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import payments.CustomerPaymentsFragment;
import payments.PaymentsAdLoadCallback;
import payments.SellerPaymentsFragment;

/**
 * All payments, in two tabs: those received from customers and those made to sellers. An
 * interstitial is requested on every sixth opening and shown on leaving.
 */
public class PaymentsActivity extends BaseActivity {
    /**
     * The field is static, so it is shared by every instance of this screen; onBackPressed reads
     * whichever pager was set last.
     */
    public static ViewPager2 pager;
    public InterstitialAd interstitialAd;
    public int adCounter = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "Payments", true, true);

        adCounter = BillHelper.getAppCount(this, "Alex_PaymentsActivity");
        // Counts 5, 11, 17 and so on trigger a load; for example, 11 % 6 is 5.
        if (adCounter % 6 == 5) {
            InterstitialAd.load(this, "", new AdRequest.Builder().build(), new PaymentsAdLoadCallback(this));
        }

        pager = findViewById(R.id.vpPayments);
        pager.setAdapter(new PaymentsPagerAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tabPayments);
        // Titles are given by position, so their order must match createFragment: 0 is customers
        // and 1 is sellers.
        new TabLayoutMediator(tabLayout, pager, new TabTitleBinder(new String[]{"Customers", "Sellers"})).attach();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Back steps to the first tab before leaving, as in PartiesActivity.
     */
    @Override
    public final void onBackPressed() {
        if (pager.getCurrentItem() != 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            return;
        }
        super.onBackPressed();
        // With no ad, the count advances on every leave except at 5 mod 6, so a visit whose ad
        // never arrived keeps the count and asks for an ad again next time.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else if (adCounter % 6 != 5) {
            BillHelper.incrementAppCount(this, "Alex_PaymentsActivity");
        }
    }

    public static final class PaymentsPagerAdapter extends FragmentStateAdapter {
        public PaymentsPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @Override
        public final int getItemCount() {
            return 2;
        }

        @Override
        public final Fragment createFragment(int position) {
            // Any position other than 1, including 0, gives the customers page.
            return position == 1 ? new SellerPaymentsFragment() : new CustomerPaymentsFragment();
        }
    }
}
