/*
 * Lists near-expiring bill entries for the selected month, grouped into one row per buyer index.
 * onCreate sets selectedMonth to today's date, writes today and the next three months into four
 * labels, and gives each label its own listener. Each onResume reloads the buyer count into
 * monthRange and then calls loadBills. loadBills walks each index from that count down to 1, gets
 * the bill ids for that index and month, keeps only indexes that have at least one id, and hands
 * the result to an ExpiryBillAdapter.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillHelper;
import app.expiry.ExpiryBillAdapter;
import app.expiry.ExpiryItem;
import app.invoice.ui.BuyerBillUtils;
import app.listeners.BillBuyerClickListener;
import app.listeners.BillActionClickListener;
import app.listeners.DateSellerClickListener;
import app.listeners.SellerChoiceClickListener;

import java.util.ArrayList;
import java.util.List;

import helpers.ActivityHelper;

import data.BillRepository;

public class NearExpiryActivity extends BaseActivity
{
    public static final int DEFAULT_VALUE = 0;
    /**
     * Raw list of ExpiryItem rows, replaced on every loadBills call.
     */
    public ArrayList expiringItems;
    /**
     * Holds the buyer count from BillRepository despite its name; loadBills uses it as the highest
     * index it scans.
     */
    public int monthRange = DEFAULT_VALUE;
    /**
     * This literal is replaced with today's date in onCreate before onResume first calls
     * loadBills.
     */
    public String selectedMonth = "05/20";
    public RecyclerView billsList;
    public TextView thisMonthView, nextMonthView, secondNextMonthView, thirdNextMonthView;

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
        setContentView ( R.layout.activity_near_expiry );

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Near Expiry" , true , true );

        // Must be set before onResume runs, because loadBills receives selectedMonth as its month
        // argument.
        selectedMonth = BillHelper.getTodayDate ();
        TextView tvNoIt = findViewById ( R.id.txtNearExpiryNoInv );
        billsList = findViewById ( R.id.near_expiry_bills_list );

        thisMonthView = findViewById ( R.id.txtExpThisMonth );
        nextMonthView = findViewById ( R.id.txtExpNextMonth );
        secondNextMonthView = findViewById ( R.id.txtExpSecNextMonth );
        thirdNextMonthView = findViewById ( R.id.txtExpThirdNextMonth );

        thisMonthView.setText ( selectedMonth );
        nextMonthView.setText ( BillHelper.addMonths ( BillHelper.getTodayDate () , 1 ));
        secondNextMonthView.setText ( BillHelper.addMonths ( BillHelper.getTodayDate () , 2 ));
        thirdNextMonthView.setText ( BillHelper.addMonths ( BillHelper.getTodayDate () , 3 ));

        thisMonthView.setOnClickListener ( new DateSellerClickListener ( NearExpiryActivity.this , 1  ));
        nextMonthView.setOnClickListener ( new BillActionClickListener ( this , 1 ));
        secondNextMonthView.setOnClickListener ( new BillBuyerClickListener ( this , 1 ));
        thirdNextMonthView.setOnClickListener ( new SellerChoiceClickListener ( this , DEFAULT_VALUE ));
    }

    @Override
    public final void onResume ()
    {
        super.onResume ();

        // Read again on every resume, so buyers added on another screen are scanned when the user
        // returns.
        monthRange = BillRepository.getBuyerCount ( this );
        loadBills ( selectedMonth );
    }

    public final void loadBills ( String monthYear )
    {
        // A new list on each call keeps repeated resumes from stacking duplicate rows.
        expiringItems = new ArrayList();

        billsList.setHasFixedSize ( true );
        billsList.setLayoutManager ( new LinearLayoutManager ( this ) );

        // Runs from the highest index down, so higher indexes come first; with a count of 0 the
        // loop does not run and the adapter gets an empty list.
        for ( int y = monthRange ; y >= 1 ; y-- )
        {
            List listIds = BuyerBillUtils.getBillIdsForMonth ( NearExpiryActivity.this, y , monthYear );

            ExpiryItem expiryItem = new ExpiryItem ( y , monthYear , listIds );

            // The item is built for every index, but only indexes with at least one bill id are
            // added to the list.
            if ( listIds.size () > 0 )
            {
                expiringItems.add ( expiryItem );
            }

        }

        ExpiryBillAdapter expiryBillAdapter = new ExpiryBillAdapter ( expiringItems , this);
        billsList.setAdapter ( expiryBillAdapter );
    }
}
