/*
 * Shows the business menu: four square image buttons sized from the screen width, with click
 * listeners that open business details, the signature action and the ledger.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.widget.ImageView;

import app.listeners.BusinessActionClickListener;
import app.listeners.BusinessDetailsClickListener;
import app.listeners.BusinessLedgerClickListener;

import helpers.ActivityHelper;

public class MyBusinessActivity extends BaseActivity {

    public static final int ZERO=0;

    public ImageView detailsButton, logoButton, ledgerButton, signatureButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(MyBusinessActivity.this,actionBar,"My Business",true,false);

        detailsButton = findViewById(R.id.btnDetails);
        logoButton = findViewById(R.id.btnLogo);
        signatureButton = findViewById(R.id.btnDigitalSignature);
        ledgerButton = findViewById(R.id.btnLedger);

        int devWidth = ActivityHelper.getScreenWidth(MyBusinessActivity.this);
        // Three images share the width after 24 px is taken off, and each is then made 8 px
        // taller. For example, a width of 1080 gives (1080-24)/3 = 352 and a height of 360.
        // Integer division drops any remainder.
        int imageViewAtt = (devWidth-24)/3;

        int oneImgSize = imageViewAtt+8;

        detailsButton.getLayoutParams().height=oneImgSize;
        logoButton.getLayoutParams().height=oneImgSize;
        signatureButton.getLayoutParams().height=oneImgSize;
        ledgerButton.getLayoutParams().height=oneImgSize;

        // click listeners
        detailsButton.setOnClickListener(new BusinessDetailsClickListener(MyBusinessActivity.this));

        // The signature button shares BusinessActionClickListener and passes action code 0.
        signatureButton.setOnClickListener(new BusinessActionClickListener(MyBusinessActivity.this, 0));

        ledgerButton.setOnClickListener(new BusinessLedgerClickListener(MyBusinessActivity.this));
    }


    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
