/*
 * Home screen: it wires the navigation tiles to their listener classes, animates them in, checks
 * for an app update, and loads the bill list in the background when bill data has changed.
 * onCreate starts a LoadBillDataTask on a worker thread when no products exist but the bill
 * counter is non-zero. It also stores the current bill-data change counter in lastCheckedState.
 * Each onResume compares the stored value with the current counter and calls refreshBills only
 * when they differ or on the first resume, then updates the stored value. Options-menu items are
 * first mapped to small integer codes and then dispatched in a switch.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.util.ViewAnimations;

import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.listeners.AboutActionClickListener;
import app.listeners.AboutBuyerClickListener;
import app.listeners.AboutPartiesClickListener;
import app.listeners.ActivityActionClickListener;
import app.listeners.AboutPurchaseClickListener;
import app.listeners.BuyerNotesClickListener;
import app.listeners.ButtonClickDispatcher;
import app.listeners.LoadBillDataTask;
import app.listeners.MenuDialogClickListener;
import app.listeners.NewHomeResultCallback;
import app.listeners.OptionsClickListener;
import app.product.ui.ProductRegistry;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import helpers.ActivityHelper;
import app.util.ClickUtils;

import tasks.HomeBillsLoader;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

public class NewHomeActivity extends BaseActivity
{
    public static final int DEFAULT_FLAG = 0;
    public ArrayList bills;
    /**
     * Bill id counter, read again on every resume; a value of 0 skips both the empty-state update
     * and the bill load.
     */
    public int billCount = DEFAULT_FLAG;
    public ImageView noDataImage;
    public LinearLayout paymentsButton, monthBillsButton, businessDetailsButton, updateLayout, customersButton, productsButton
            , nearExpiryButton, toolsButton, purchaseButton;
    public FloatingActionButton newBillButton;
    public RecyclerView billsList;
    /**
     * Makes sure the bills load once on the first resume, even when the change counter has not
     * moved since onCreate.
     */
    public boolean firstLoad = true;
    /**
     * Snapshot of the bill-data change counter, first taken in onCreate; onResume compares against
     * it and updates it after each change-driven reload.
     */
    public int lastCheckedState;

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_new_home );

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , "Pharmoice" , false , true );

        noDataImage = findViewById ( R.id.imgNoData );
        newBillButton = findViewById ( R.id.txtHomeNewBill );
        productsButton = findViewById ( R.id.txtHomeProds );
        paymentsButton = findViewById ( R.id.txtHomePayments );
        monthBillsButton = findViewById ( R.id.txtHomeMonthBills );
        businessDetailsButton = findViewById ( R.id.txtMyBusinessDetails );
        toolsButton = findViewById ( R.id.txtTools );
        purchaseButton = findViewById ( R.id.txtPurchInv );
        nearExpiryButton = findViewById ( R.id.txtNearExpiry );
        customersButton = findViewById ( R.id.txtHomeCus );
        billsList = findViewById ( R.id.bills_list );
        updateLayout = findViewById ( R.id.layNewUpdate );

        // Each tile's listener receives this activity and an integer code; what that code selects
        // is decided inside each listener class.
        newBillButton.setOnClickListener ( new BuyerNotesClickListener ( this , 1 ) );
        productsButton.setOnClickListener ( new ButtonClickDispatcher ( this , 1 ) );
        paymentsButton.setOnClickListener ( new AboutBuyerClickListener ( this , 2 ) );
        monthBillsButton.setOnClickListener ( new AboutPurchaseClickListener ( this , 2 ) );
        businessDetailsButton.setOnClickListener ( new OptionsClickListener ( this , 2 ) );
        purchaseButton.setOnClickListener ( new AboutActionClickListener ( this , 2 ) );
        toolsButton.setOnClickListener ( new ActivityActionClickListener ( this , 1 ) );
        nearExpiryButton.setOnClickListener ( new MenuDialogClickListener ( this , 0 ) );
        customersButton.setOnClickListener ( new AboutPartiesClickListener ( this , 1 ) );

        int products = ProductRegistry.getProductCount ( this );
        int days = BillHelper.getBillId ( this );

        // The background task starts only when the product count is 0 and the bill counter is not;
        // for example, 0 products and 12 bills starts it, while 0 and 0 does not.
        if ( products == 0 && days != 0 )
        {
            AtomicInteger dots = new AtomicInteger();

            ExecutorService backgroundTaskExecutor = Executors.newSingleThreadExecutor ();

            // The Handler is bound to the main Looper, so work the task posts through it runs on
            // the UI thread.
            Handler mainThreadHandler = new Handler ( Looper.getMainLooper () );
            backgroundTaskExecutor.execute ( new LoadBillDataTask ( this , dots , mainThreadHandler ) );
            // shutdown lets the task already submitted finish but accepts no new tasks, so the
            // worker thread can end once the task completes.
            backgroundTaskExecutor.shutdown ();
        }

        ViewAnimations.riseIn ( customersButton , 500 , 600 );
        ViewAnimations.riseIn ( productsButton , 600 , 700 );
        ViewAnimations.riseIn ( purchaseButton , 600 , 800 );
        ViewAnimations.riseIn ( nearExpiryButton , 500 , 900 );
        ViewAnimations.riseIn ( monthBillsButton , 500 , 700 );
        ViewAnimations.riseIn ( paymentsButton , 500 , 800 );
        ViewAnimations.riseIn ( toolsButton , 500 , 900 );
        ViewAnimations.riseIn ( businessDetailsButton , 600 , 1000 );
        ViewAnimations.slideOrPopIn ( newBillButton , false , 500 , 650 );

        // Taken after setup, so the first onResume sees no change unless bill data changed in
        // between; firstLoad still forces one load.
        lastCheckedState = BillUtils.getBillDataChangeCounter ( this );
    }

    @Override
    public final void onResume ()
    {
        super.onResume ();

        // The update check runs on every resume, and a successful result is delivered to
        // NewHomeResultCallback on the main thread.
        Task<AppUpdateInfo> task = AppUpdateManagerFactory.create ( this ).getAppUpdateInfo ();
        NewHomeResultCallback nhrc = new NewHomeResultCallback ( this );
        // Throws NullPointerException if no task was returned, before any listener is attached.
        Objects.requireNonNull ( task );
        task.addOnSuccessListener ( TaskExecutors.MAIN_THREAD , nhrc );

        billCount = BillHelper.getBillId ( this );
        if ( billCount > 0 )
        {
            // Deleted bills are subtracted from the counter; for example, 5 created and 5 deleted
            // gives 0, so the empty-state image shows.
            int billDiff = billCount - BillUtils.countDeletedBills ( this );
            if ( billDiff > 0 )
            {
                noDataImage.setVisibility ( View.GONE );
            }
            else
            {
                noDataImage.setVisibility ( View.VISIBLE );
            }

            try
            {
                // If the counter is unchanged, bills reload only on the first resume; if it has
                // changed, they always reload.
                if ( !BillUtils.isNotCurrentChangeCounter ( this , lastCheckedState ) )
                {
                    if ( firstLoad )
                    {
                        refreshBills ();
                        firstLoad = false;
                    }
                }
                else
                {
                    refreshBills ();
                    // The snapshot is updated after the reload starts, so the next resume skips
                    // the reload unless bill data changes again.
                    lastCheckedState = BillUtils.getBillDataChangeCounter ( this );
                }

            }
            catch ( Exception ex )
            {
                // Failures are only printed; the screen keeps whatever list it already shows.
                ex.printStackTrace ();
            }
        }
    }

    public final void refreshBills ()
    {
        // Each call creates its own single-thread executor, so HomeBillsLoader runs off the UI
        // thread and posts back through the main-thread Handler.
        ExecutorService backgroundTaskExecutor = Executors.newSingleThreadExecutor ();
        Handler mainThreadHandler = new Handler ( Looper.getMainLooper () );
        backgroundTaskExecutor.execute ( new HomeBillsLoader ( this, mainThreadHandler , 1 ) );
        backgroundTaskExecutor.shutdown ();
    }

    @Override
    public final boolean onCreateOptionsMenu ( Menu menu )
    {
        MenuInflater inflater = getMenuInflater ();
        inflater.inflate ( R.menu.nav_menu , menu );

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected ( MenuItem item )
    {
        // -1 means the item matched none of the ids below, and the switch then falls through to
        // the superclass.
        int what = - 1;
        if ( item.getItemId () == R.id.abSettings )
        {
            what = 0;
        }
        if ( item.getItemId () == android.R.id.home )
        {
            what = 1;
        }
        if ( item.getItemId () == R.id.abAbout )
        {
            what = 2;
        }
        if ( item.getItemId () == R.id.adShareApp )
        {
            what = 5;
        }
        if ( item.getItemId () == R.id.action_feedback )
        {
            what = 6;
        }
        if ( item.getItemId () == R.id.abRateApp )
        {
            what = 7;
        }

        // Codes 3 and 4 are never assigned above, so only 0, 1, 2, 5, 6 and 7 reach a case.
        switch ( what )
        {
            case 0:
            {
                startActivity ( new Intent ( this , SettingsActivity.class ) );
                return true;
            }
            case 1:
            {
                onBackPressed ();
                return true;
            }

            case 2:
            {
                startActivity ( new Intent ( this , AboutUs.class ) );
                return true;
            }
            case 5:
            {
                ClickUtils.shareApp(this);

                return true;
            }
            case 6:
            {
                ClickUtils.sendFeedback(this );

                return true;
            }
            case 7:
            {
                // The toast is shown first, and then ClickUtils.handleHomeClick runs.
                Toast.makeText ( NewHomeActivity.this , "Please Rate the App :)" , Toast.LENGTH_SHORT ).show ();
                ClickUtils.handleHomeClick(this);

                return true;
            }
        }

        return super.onOptionsItemSelected ( item );
    }
}
