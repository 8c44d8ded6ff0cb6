/*
 * Builds the About screen: after inflating the layout and setting the action bar title, it
 * attaches a click listener to each tappable text and card. Nearly every listener is built from
 * this activity and the index 0, and the crdFlames card also gets a long-click listener. The
 * version label is filled from a fixed string, not read at runtime. The action bar's up arrow and
 * the home menu item both call onBackPressed, so leaving the screen works like the system back
 * key.
 */
package com.lanrafen.pharmainvoice;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.listeners.AboutActionClickListener;
import app.listeners.AboutBuyerClickListener;
import app.listeners.AboutPartiesClickListener;
import app.listeners.ActivityActionClickListener;
import app.listeners.AboutPurchaseClickListener;
import app.listeners.DateButtonClickListener;
import app.listeners.DeveloperLongClickListener;
import app.listeners.FeedbackClickListener;
import app.listeners.OptionsClickListener;

import helpers.ActivityHelper;

public class AboutUs extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;
    public TextView shareText;
    public TextView versionText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(this, actionBar, "About us", true, false);
        // Listeners are bound only in onCreate, so each view found by its id in activity_about_us
        // gets its handler once per activity instance.
        findViewById(R.id.txtRateApp).setOnClickListener(new AboutBuyerClickListener(this, 0));
        this.versionText = (TextView) findViewById(R.id.txtVersion);
        this.shareText = (TextView) findViewById(R.id.txtShareArithmos);
        this.versionText.setText("version 4.8.4.1-108");
        findViewById(R.id.txtPrivacyPolicy).setOnClickListener(new AboutPurchaseClickListener(this, 0));
        findViewById(R.id.crdStickerHouse).setOnClickListener(new OptionsClickListener(this, 0));
        findViewById(R.id.crdStickerHouseSignalStickers).setOnClickListener(new AboutActionClickListener(this, 0));
        findViewById(R.id.crdFlames).setOnClickListener(new ActivityActionClickListener(this, 0));
        // This card has two handlers: a short tap goes to ActivityActionClickListener and a long
        // press goes to DeveloperLongClickListener.
        findViewById(R.id.crdFlames).setLongClickable(true);
        findViewById(R.id.crdFlames).setOnLongClickListener(new DeveloperLongClickListener(this));
        findViewById(R.id.crdSadhguruStickers).setOnClickListener(new AboutPartiesClickListener(this, 0));
        findViewById(R.id.txtEmailAbtUs).setOnClickListener(new FeedbackClickListener(this, 0));
        this.shareText.setOnClickListener(new DateButtonClickListener(this, 0));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home (up) item is handled here; any other item falls through to the superclass,
        // which gives its default handling and return value.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }
}
