/*
 * Shows a bill PDF from the app's external documents folder, with share and feedback buttons and
 * an interstitial ad on some exits. onCreate reads the fileName, billId and title extras, builds a
 * title from the bill type name and serial when none is given, sizes the viewer to four fifths of
 * the screen height, and loads the file. A stored counter under Prach_PdfView loads an ad when it
 * modulo 4 is 3. On back, a loaded ad is shown; otherwise the counter is incremented.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;


import com.github.barteksc.pdfviewer.PDFView;
import app.util.ViewAnimations;

import app.billing.BillHelper;
import app.listeners.NavigationClickListener;
import app.listeners.PdfViewAdLoadCallback;
import app.listeners.ActionClickListener;

import java.io.File;

import helpers.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class PdfView extends BaseActivity
{
    public static final int DEFAULT_FLAG = 0;
    public PDFView pdfViewer;
    public File pdfFile;
    public String fileName, title;
    /**
     * adCounter is the stored visit count; billId comes from the intent and billSerial from
     * BillHelper.getBillNo for that id.
     */
    public int adCounter = DEFAULT_FLAG, billId, billSerial;
    public TextView shareButton, feedbackButton;
    public InterstitialAd adManager;

    @Override
    public final boolean onSupportNavigateUp ()
    {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed ()
    {
        super.onBackPressed();
        if ( adManager != null )
        {
            adManager.show ( PdfView.this );
        }
        else
        {
            // No ad loaded: the counter goes up except on a visit with remainder 3; for example, 2
            // becomes 3, so the next visit loads an ad.
            if ( adCounter % 4 != 3 )
            {
                BillHelper.incrementAppCount  ( PdfView.this , "Prach_PdfView" );
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected ( MenuItem item )
    {
        switch ( item.getItemId () )
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
            {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected ( item );
    }

    @Override
    public final void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_pdf_view );

        shareButton = findViewById ( R.id.txtShareBillPdf );
        feedbackButton = findViewById ( R.id.txtFeedback );

        adCounter = BillHelper.getAppCount ( this , "Prach_PdfView" );
        // Every fourth counter value (3, 7, 11 and so on) loads an ad.
        if ( adCounter % 4 == 3 )
        {
            InterstitialAd.load ( PdfView.this , "" ,
                    new AdRequest.Builder ().build () , new PdfViewAdLoadCallback ( this ) );
        }

        pdfViewer = findViewById ( R.id.pdfViewer );
        DisplayMetrics displayMetrics = new DisplayMetrics ();
        getWindowManager ().getDefaultDisplay ().getMetrics ( displayMetrics );
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams params = pdfViewer.getLayoutParams ();
        // Multiplying before dividing keeps integer math from turning 4 / 5 into 0; for example, a
        // 2000-pixel screen gives 1600.
        params.height = height * 4 / 5;

        fileName = getIntent ().getStringExtra ( "fileName" );

        // When the extra is missing, bill id 1 is used.
        billId = getIntent ().getIntExtra ( "billId" , 1 );
        billSerial =
                BillHelper.getBillNo ( this ,
                        billId );

        title = getIntent ().getStringExtra ( "title" );
        // With no title extra, the bill type name and serial are joined with no separator; for
        // example, serial 12 is appended straight after the name.
        if ( title == null )
        {
            title =
                    BillHelper.getBillTypeName (  this , billId , true ) + "" + billSerial;
        }

        ActionBar ab = getSupportActionBar();
        ActivityHelper.setupActionBar ( this , ab , title , true , false );

        // .pdf is appended here, so the extra holds the name without its extension; a missing
        // fileName gives the file null.pdf.
        pdfFile = new File ( getExternalFilesDir ( Environment.DIRECTORY_DOCUMENTS ) ,
                fileName + ".pdf" );

        PDFView.Configurator pdfConfig = pdfViewer.fromFile ( pdfFile );

        pdfConfig.load ();

        shareButton.setOnClickListener ( new ActionClickListener ( this , 2 ) );
        feedbackButton.setOnClickListener ( new NavigationClickListener ( this , 1 ) );
    }

    @Override
    public final void onResume ()
    {
        super.onResume ();
        // Runs on every resume, so both buttons animate in each time the screen returns.
        ViewAnimations.slideOrPopIn ( shareButton , false , 500 , 650 );
        ViewAnimations.slideOrPopIn ( feedbackButton , false , 800 , 800 );
    }
}
