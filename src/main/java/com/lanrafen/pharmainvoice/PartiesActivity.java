/*
 * Two-tab screen for parties: customers on the first page and sellers on the second. onCreate can
 * also open a seller or customer entry screen straight away, based on the PURPOSE extra, and then
 * builds the pager and tab titles as usual. Back moves one tab left before it leaves the screen.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lanrafen.pharmainvoice.buyers.EnterSellerActivity;

import app.listeners.TabTitleBinder;

import app.invoice.ui.MonthBillsFragment;
import app.invoice.ui.SellersListFragment;

import helpers.ActivityHelper;

public class PartiesActivity extends BaseActivity
{
    public ViewPager2 viewPager;
    public PartiesPagerAdapter adapter;

    @Override
    public final boolean onSupportNavigateUp ()
    {
        onBackPressed ();
        return true;
    }

    @Override
    public final void onBackPressed ()
    {

        // On the first tab back finishes the activity; on the sellers tab it returns to the
        // customers tab.
        if ( viewPager.getCurrentItem () == 0 )
        {
            super.onBackPressed ();
        }
        else
        {
            viewPager.setCurrentItem ( viewPager.getCurrentItem () - 1 );
        }
    }

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_parties );

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Parties" , true , true );

        viewPager = findViewById ( R.id.vp );

        // PURPOSE is optional; when it is null, neither entry screen is opened.
        String purpose = getIntent ().getStringExtra ( "PURPOSE" );
        if ( purpose != null )
        {
            if ( purpose.equals ( "PURP_CREATE_SELLER" ) )
            {
                // -1 is sent under SELLER_SELECTED; the customer branch below uses a different
                // key, BUYRSelctd.
                startActivity ( new Intent ( PartiesActivity.this , EnterSellerActivity.class ).putExtra ( "SELLER_SELECTED" ,
                        - 1 ) );
            }
        }
        // The two checks are independent, but PURPOSE can equal only one of the two strings, so at
        // most one screen opens.
        if ( purpose != null )
        {
            if ( purpose.equals ( "PURP_CREATE_CUSTOMER" ) )
            {
                startActivity ( new Intent ( PartiesActivity.this , EnterBuyerActivity.class ).putExtra (
                        "BUYRSelctd" , - 1 ) );
            }
        }

        // startActivity does not block, so onCreate goes on to build the pager; it sits beneath
        // any entry screen just opened.
        adapter = new PartiesPagerAdapter ( this );
        viewPager.setAdapter ( adapter );

        TabLayout tabLayout = findViewById ( R.id.nav_tab );
        // The order must match createFragment: position 0 is the customers page and position 1 is
        // the sellers page.
        String [] tabTitles = new String []{"Customers" , "Sellers"};
        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator ( tabLayout , viewPager , new TabTitleBinder ( tabTitles ) );
        tabLayoutMediator.attach ();
    }

    @Override
    public final void onResume ()
    {
        super.onResume ();
    }

    public static final class PartiesPagerAdapter extends FragmentStateAdapter
    {
        public PartiesPagerAdapter ( FragmentActivity fa )
        {
            super ( fa );
        }

        @Override
        public final int getItemCount ()
        {
            // Two pages, matching the two tab titles.
            return 2;
        }

        @Override
        public final Fragment createFragment ( int position )
        {
            // Only position 1 gives the sellers list; position 0, and any other value, gives
            // MonthBillsFragment.
            switch ( position )
            {
                case 1:
                    return new SellersListFragment ();
                default:
                    return new MonthBillsFragment ();
            }
        }
    }
}
