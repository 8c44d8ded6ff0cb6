/*
 * Shows near-expiry data on four swipeable pages, one each for today's date and the following
 * three months. onCreate attaches an ExpiryPagerAdapter that builds one ExpiryFragment per page,
 * and a TabLayoutMediator that labels the tabs. Both the tab labels and the fragment arguments
 * come from getTabTitle, so a page and its tab use the same month string. Back steps one page to
 * the left and only leaves the screen from the first page.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.billing.BillHelper;
import app.expiry.ExpiryFragment;
import app.listeners.TabTitleBinder;

import helpers.ActivityHelper;

public class NearExpiry2Activity extends BaseActivity
{
    /**
     * Static, so every instance shares it, and each onCreate overwrites it; onBackPressed reads it
     * to decide whether to page back or finish.
     */
    public static ViewPager2 viewPager;
    public ExpiryPagerAdapter adapter;

    @Override
    public final boolean onSupportNavigateUp ()
    {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed ()
    {
        // On the first page back finishes the activity; on any later page it only moves one page
        // left, e.g. page 2 goes to page 1.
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
        setContentView ( R.layout.activity_near_expiry2 );

        viewPager = findViewById ( R.id.vp );
        adapter = new ExpiryPagerAdapter ( this );
        viewPager.setAdapter ( adapter );

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Near Expiry" , true , true );

        TabLayout tabLayout = findViewById ( R.id.nav_tab );
        // The order of these titles must match the page positions, because TabTitleBinder gets the
        // array and the mediator asks for each tab by position.
        String [] tabTitles =
                new String []{getTabTitle ( 0 ) , getTabTitle ( 1 ) , getTabTitle ( 2 ) , getTabTitle ( 3 )};
        TabLayoutMediator tabLayoutMediator =
                new TabLayoutMediator ( tabLayout , viewPager , new TabTitleBinder ( tabTitles ) );
        tabLayoutMediator.attach ();
    }

    public static final class ExpiryPagerAdapter extends FragmentStateAdapter
    {
        public ExpiryPagerAdapter ( FragmentActivity fa )
        {
            super ( fa );
        }

        @Override
        public final int getItemCount ()
        {
            // Four pages, matching the four titles built in onCreate; changing one means changing
            // the other.
            return 4;
        }

        @Override
        public final Fragment createFragment ( int position )
        {
            String month;

            // For positions 0 to 3 this gives the same result as getTabTitle(position); any other
            // position falls back to today's date.
            switch ( position )
            {
                case 1 -> month = getTabTitle ( 1 );

                case 2 -> month = getTabTitle ( 2 );

                case 3 -> month = getTabTitle ( 3 );

                default -> month = getTabTitle ( 0 );
            }

            return ExpiryFragment.newInstance ( month );
        }
    }


    /**
     * Position 0 returns today's date string as it is; any other value adds that many months
     * through BillHelper.addMonths, so position 2 gives today's date moved two months ahead.
     */
    public static String getTabTitle ( int position )
    {
        if ( position == 0 )
        {
            return BillHelper.getTodayDate ();
        }
        else
        {
            return BillHelper.addMonths ( BillHelper.getTodayDate () , position );
        }
    }
}
