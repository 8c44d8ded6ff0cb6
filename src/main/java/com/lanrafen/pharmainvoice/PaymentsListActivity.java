/*
 * Lists payments and reloads them in the background only when payment data has changed or on the
 * first resume. onCreate reads a stored visit counter, loads an interstitial ad when that counter
 * modulo 6 is 5, and saves the payment change counter in pageIndex. onResume toggles the
 * empty-state image from the payment count and starts a PaymentsLoader on a worker thread that
 * posts back to the main thread. On back, a non-null ad is shown; otherwise the counter is
 * incremented unless this is the ad visit.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.billing.BillHelper;
import app.invoice.storage.InvoiceStorage;
import app.listeners.ButtonClickListener;
import app.listeners.PaymentsAdLoadCallback;
import app.listeners.PaymentsLoader;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.ActivityHelper;

import payments.PaymentDataUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PaymentsListActivity extends BaseActivity
{
    public static final int DEFAULT_FLAG = 0;
    /**
     * Taken from InvoiceStorage.getPayId on each resume; a value of 0 or less shows the
     * empty-state image and skips loading.
     */
    public int paymentCount;
    /**
     * Stored visit counter under the key Prach_PaymentsListActivity; it picks which visit tries to
     * load an ad.
     */
    public int adCounter = DEFAULT_FLAG;
    public InterstitialAd adManager;
    public ImageView noDataImage;
    public RecyclerView paymentsList;
    public boolean firstLoad = true;
    /**
     * Holds the payment-data change counter despite its name; onResume compares against it to
     * decide whether to reload.
     */
    public int pageIndex;
    public boolean isTablet = false;
    public ArrayList<String> payments, items;
    public ArrayList summaries;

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

        setContentView ( R.layout.activity_payments_list );
        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Payments Summary" , true , false );
        isTablet = getResources ().getBoolean ( R.bool.is_tablet );
        adCounter = BillHelper.getAppCount ( this , "Prach_PaymentsListActivity" );
        // Only a counter value with remainder 5 loads an ad; for example, 5, 11 and 17 do, while 4
        // does not.
        if ( adCounter % 6 == 5 )
        {
            InterstitialAd.load ( PaymentsListActivity.this , "" ,
                    new AdRequest.Builder ().build () , new PaymentsAdLoadCallback ( this ) );
        }

        LinearLayout noDataLayout = findViewById ( R.id.lay_no_bills_cont );
        noDataImage = findViewById ( R.id.imgNoData );
        paymentsList = findViewById ( R.id.buyrsRecyclerContainer );

        FloatingActionButton newBuyer = findViewById ( R.id.txtNewPayment );
        newBuyer.setOnClickListener ( new ButtonClickListener ( this , 2 ) );

        // Snapshot taken at creation and compared on each resume.
        pageIndex = PaymentDataUtil.getChangeCounter ( this );
    }

    @Override
    public final void onResume ()
    {
        super.onResume ();
        paymentCount = InvoiceStorage.getPayId ( this );
        if ( paymentCount > 0 )
        {
            noDataImage.setVisibility ( View.GONE );
        }
        else
        {
            noDataImage.setVisibility ( View.VISIBLE );
        }

        try
        {
            if ( paymentCount > 0 )
            {

                // After a change-driven reload the snapshot goes up by one rather than being read
                // again; for example, 3 becomes 4, which the next resume then compares against.
                if ( PaymentDataUtil.isDataChanged ( this, pageIndex ) )
                {
                    loadPayments ();
                    pageIndex = pageIndex + 1;
                }
                else
                {
                    // Makes sure the first resume loads payments once, even when no change is
                    // reported.
                    if ( firstLoad )
                    {
                        loadPayments ();
                        firstLoad = false;
                    }
                }
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace ();
        }
    }

    public final void loadPayments ()
    {
        // The three lists are replaced with empty ones before the loader starts, so a reload never
        // adds to the previous results.
        summaries = new ArrayList();
        payments = new ArrayList();
        items = new ArrayList();

        ExecutorService backgroundTaskExecutor = Executors.newSingleThreadExecutor();
        Handler mainThreadHandler = new Handler( Looper.getMainLooper () );

        backgroundTaskExecutor.execute (
                new PaymentsLoader( PaymentsListActivity.this , mainThreadHandler ) );
        // shutdown lets the submitted loader finish while refusing further tasks, so the thread
        // can end once the load is done.
        backgroundTaskExecutor.shutdown ();
    }

    @Override
    public final void onBackPressed ()
    {
        // The activity is finished first; an ad that has loaded is then shown with this activity.
        super.onBackPressed();
        if ( adManager != null )
        {
            adManager.show ( PaymentsListActivity.this );
        }
        else
        {
            // When no ad is loaded the counter is incremented, except on a visit whose remainder
            // is 5; with counter 4, back raises it to 5, so the next visit loads an ad.
            if ( adCounter % 6 != 5 )
            {
                BillHelper.incrementAppCount (  PaymentsListActivity.this , "Prach_PaymentsListActivity" );
            }
        }
    }
}
