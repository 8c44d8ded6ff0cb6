/*
 * Presents one product across four ViewPager2 tabs, with the product id taken from the
 * "PROD_SELECTED" extra. onCreate loads a banner and reads a visit counter to decide whether to
 * request an interstitial. It then binds ProductPagerAdapter to the pager, with tab titles from
 * TabTitleConfigurator. Back steps through the tabs toward the first before leaving, and onResume
 * refreshes the action-bar title from ProductRegistry each time the screen returns.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import batch.BatchesFragment;
import app.billing.BillHelper;
import app.invoice.BillSettings;
import app.listeners.ProductInfoAdLoadCallback;
import app.listeners.TabTitleConfigurator;
import app.product.ui.BillsOfProductFragment;
import app.product.ui.ProductInfoFragment;
import app.product.ui.ProductRegistry;
import app.product.ui.PurchasesFragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import helpers.ActivityHelper;
import helpers.AdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ProductInfoActivity extends BaseActivity {
    public int selectedProductId =1 ;
    public String title;
    public InterstitialAd interstitialAd;
    public int sessionCounter=0;


    /**
     * Static, so all instances share it, and each onCreate replaces it with the current layout's
     * pager.
     */
    public static ViewPager2 viewPager;

    public ProductPagerAdapter pagerAdapter;


    //**Override Methods**//

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info);

        // A missing extra yields 0, and the initializer value 1 lasts only until this line.
        selectedProductId=getIntent().getIntExtra("PROD_SELECTED",0);
        AdHelper.loadBanner(findViewById(R.id.avProdInfo));
        viewPager= findViewById(R.id.vp);



        sessionCounter= BillHelper.getAppCount(this, "Prach_ProductInfoActivity");
        // An interstitial ad is loaded on every eighth visit
        if (sessionCounter%8==7){
            AdRequest intAdRequest= new AdRequest.Builder().build();
            // interstitialAd is never assigned in this class, and onBackPressed shows it only once
            // it is non-null.
            InterstitialAd.load(this, "", intAdRequest, new ProductInfoAdLoadCallback(ProductInfoActivity.this));
        }

        pagerAdapter= new ProductPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout=findViewById(R.id.nav_tab);

        // The label order must match createFragment: 0 info, 1 batches, 2 bills, 3 purchases.
        String[] labels = new String[]{"Product Info","Batches", BillSettings.getDocumentFileName(this,true,false,true),"Purchases"};
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout,viewPager, new TabTitleConfigurator(labels));
        tabLayoutMediator.attach();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // From tab 2, back moves to tab 1, then to tab 0, and only then leaves the activity.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
            // The counter is incremented here only on a non-ad visit. With a count of 7 and no ad
            // loaded it stays 7, so the next visit requests an ad again. This method never
            // increments it after an ad is shown.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            }else if (sessionCounter%8!=7){
                BillHelper.incrementAppCount(this,"Prach_ProductInfoActivity");
            }
        }else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public final void onResume() {
        super. onResume();
        BillHelper.getBillId(this);
        title= ProductRegistry.getProductName(this, selectedProductId);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar ,title,true,true);
    }

    public final class ProductPagerAdapter extends FragmentStateAdapter {

        public ProductPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 and any value outside 1 to 3 fall to the default branch, and both
            // argument bundles use the key "param1".
            switch (position){
                case 1:{
                    Fragment f = new BatchesFragment();
                    Bundle args= new Bundle();
                    args.putInt("param1", selectedProductId);
                    f.setArguments(args);
                    return f;
                }
                case 2:
                    return BillsOfProductFragment.newInstance(selectedProductId,null);
                case 3:
                    return  PurchasesFragment.newInstance(selectedProductId,null);
                default: {
                    Fragment f= new ProductInfoFragment();
                    Bundle args= new Bundle();
                    args.putInt("param1", selectedProductId);
                    f.setArguments(args);
                    return f;
                }
            }

        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of tab labels, which is four.
            return 4;
        }
    }
}
