/*
 * Lists parties, with recently used ones first, then the remaining ones in descending order.
 * onResume reads the buyer count, shows or hides the empty-state image, and calls loadCustomers
 * when the count is positive. If loading throws, the error is printed and the empty-state image is
 * shown again. loadCustomers splits the colon-separated recent-id string, reverses it, adds those
 * ids as BuyerItems, and then adds every id from the count down to 1 that is not already in that
 * list.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.util.ViewAnimations;

import app.invoice.ui.BuyerAdapter;
import app.invoice.ui.BuyerBillUtils;
import app.invoice.ui.BuyerItem;
import app.listeners.MultiActionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import helpers.ActivityHelper;

import data.BillRepository;

public class NewCustomerListActivity extends BaseActivity
{
    public static final int DEFAULT_COUNT = 0;
    public FloatingActionButton addButton;
    /**
     * Refreshed on each resume; it decides whether the list loads and is the highest id that
     * loadCustomers adds.
     */
    public int customerCount = DEFAULT_COUNT;
    public ArrayList customers;
    public RecyclerView customerList;
    public ImageView noDataImage;

    @Override
    public final boolean onSupportNavigateUp ()
    {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_new_customer_list );

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Parties" , true , false );

        addButton = findViewById ( R.id.txtNewBuyr );
        LinearLayout noDataLayout = findViewById ( R.id.lay_no_bills_cont );
        noDataImage = findViewById ( R.id.imgNoData );
        customerList = findViewById ( R.id.buyrsRecyclerContainer );

        addButton.setOnClickListener ( new MultiActionClickListener ( this , 0 ));
    }

    @Override
    public final void onResume ()
    {
        super.onResume();

        customerCount = BillRepository.getBuyerCount ( this );
        if ( customerCount > 0 )
        {
            noDataImage.setVisibility ( View.GONE );
        }
        else
        {
            noDataImage.setVisibility ( View.VISIBLE );
        }

        // The list is built only when at least one buyer exists; with none, only the empty-state
        // image shows.
        if ( customerCount > 0 )
        {
            // Any exception from loading is printed and the empty-state image is shown; for
            // example, parseInt throws when an entry in the recent-id string is not a number.
            try
            {
                loadCustomers ();
            }
            catch ( Exception ex )
            {
                ex.printStackTrace ();
                noDataImage.setVisibility ( View.VISIBLE );
            }
        }

        // Runs on every resume, so the add button animates in each time the screen returns.
        ViewAnimations.slideOrPopIn ( addButton, false, 500, 650 );
    }

    public final void loadCustomers ()
    {
        String recentlyUsedIds = BuyerBillUtils.getRecentBillString ( this );
        ArrayList<String> recentIdsList =
                new ArrayList<String>( Arrays.asList ( recentlyUsedIds.split (":") ) );
        // Reversed so the last id in the stored string comes first in the list.
        Collections.reverse ( recentIdsList );
        customerList.setHasFixedSize ( true );
        customerList.setLayoutManager ( new LinearLayoutManager ( this ) );
        BuyerItem buyerItem;

        customers = new ArrayList();

        // Each recent id becomes a row in its stored order; an id that appears twice in the string
        // gives two rows.
        for ( String id : recentIdsList )
        {
            buyerItem = new BuyerItem ( Integer.parseInt ( id ) );
            customers.add ( buyerItem );
        }

        // Remaining buyers that are not in the recently used list
        for ( int x = customerCount ; x >= 1 ; x-- )
        {
            // The check compares strings, so x is turned into text first; with a count of 3 and a
            // recent string "2", the final order is 2, 3, 1.
            if ( !recentIdsList.contains ( x + "" ) )
            {
                buyerItem = new BuyerItem ( x );
                customers.add ( buyerItem );
            }
        }

        BuyerAdapter buyrAdptr = new BuyerAdapter ( customers , this );

        customerList.setAdapter ( buyrAdptr );
    }
}
