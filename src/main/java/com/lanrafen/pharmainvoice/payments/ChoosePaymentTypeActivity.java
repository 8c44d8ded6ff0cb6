/*
 * Shows two choices for a new payment and hands each tap to a listener built with this screen and
 * code 2: the customer row goes to AboutPartiesClickListener and the seller row goes to
 * FeedbackClickListener.
 */
package com.lanrafen.pharmainvoice.payments;

import android.os.Bundle;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.R;

import java.util.Objects;

import app.listeners.AboutPartiesClickListener;
import app.listeners.FeedbackClickListener;
import helpers.ActivityHelper;

/**
 * Asks whether a new payment comes from a customer or goes to a seller, then opens the matching
 * picker and closes.
 */
public class ChoosePaymentTypeActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_payment_type);
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), "New payment", true, false);
        findViewById(R.id.layPaymentFromCustomer).setOnClickListener(new AboutPartiesClickListener(this, 2));
        findViewById(R.id.layPaymentToSeller).setOnClickListener(new FeedbackClickListener(this, 2));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up in the action bar acts exactly like back, and returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }
}
