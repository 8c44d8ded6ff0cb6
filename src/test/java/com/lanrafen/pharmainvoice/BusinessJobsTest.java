/*
 * Checks the screens outside bills: business details, signature, About, the Home and NewHome
 * screens with their cards, tiles and menus, My Business, onboarding and import/export. Each test
 * reaches a screen through AppRun (tapHome and tapHomeRow by card and row, start for a direct
 * launch, next or follow for the screen started last) and asserts on stored preferences, shown
 * text or the intent the screen started. The two helpers at the end draw a stroke on the signature
 * pad and look for dark pixels in the saved bitmap.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.purchaseinvs.PurchInvListActivity;
import com.lanrafen.pharmainvoice.utils.DeveloperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.invoice.BillSettings;
import app.listeners.AlertsUpdateListener;
import app.listeners.NewHomeResultCallback;
import app.util.ClickUtils;
import helpers.PrefsHelper;

/** Business details, signature, About, the Home cards and the screens outside Home's menu. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    /**
     * The store page that share, rate and update actions open or send; asserts compare the whole
     * string.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lanrafen.pharmainvoice";

    /**
     * Card 6 row 0 opens business details; the currency spinner fills in the background, so the
     * test waits for its adapter before choosing position 2.
     */
    @Test
    public void businessDetailsAreSavedForTheBills() throws Exception {
        DistributorDetailsActivity details = (DistributorDetailsActivity) AppRun.next(AppRun.tapHome(6, 0));
        AppRun.waitFor(() -> details.currencySpinner.getAdapter() != null);
        details.businessNameInput.setText("Lotus Pharma");
        details.gstInput.setText("27ABCDE1234F1Z5");
        details.currencySpinner.setSelection(2);
        details.gstRadio.performClick();
        details.saveDataView.performClick();

        assertTrue(details.isFinishing());
        // BillSettings reads back what bills print: the name as typed, a spread form with each
        // letter upper-cased and spaced out, a fixed subtitle, the GST number and a prefix of the
        // chosen currency's code plus a space. The GST radio sets the user index to 2.
        assertEquals("Lotus Pharma", BillSettings.getFixedEntreprize(details));
        assertEquals(" L O T U S    P H A R M A ", BillSettings.getFixedEntreprizeSpread(details));
        assertEquals("PHARMACEUTICAL DISTRIBUTORS", BillSettings.getFixedDistributors(details));
        assertEquals("27ABCDE1234F1Z5", BillSettings.getFixedGst(details));
        assertEquals(BillSettings.getCurrencyCode(details, 2) + " ", BillSettings.getCurrencyPrefix(details));
        assertEquals(2, BillSettings.getGstUserIndex(details));

        // A second start loads the saved values back into the fields.
        DistributorDetailsActivity again = AppRun.start(DistributorDetailsActivity.class);
        AppRun.waitFor(() -> again.currencySpinner.getAdapter() != null);
        assertEquals("Lotus Pharma", again.businessNameInput.getText().toString());
        assertEquals(2, again.currencySpinner.getSelectedItemPosition());
        assertTrue(again.gstRadio.isChecked());
    }

    @Test
    public void signatureIsDrawnSavedShownAndCleared() {
        // follow keeps the ActivityController of the signature screen so the test can pause and
        // resume it after saving.
        ActivityController<MySignatureActivity> mine = AppRun.follow(AppRun.tapHome(6, 1), MySignatureActivity.class);
        assertEquals("Add Signature", mine.get().addSignatureText.getText().toString());
        mine.get().addSignatureText.performClick();
        AddSignature add = (AddSignature) AppRun.next(mine.get());
        // Save stays disabled until the pad has a stroke.
        assertFalse(add.saveButton.isEnabled());
        stroke(add.signaturePad);
        assertTrue(add.saveButton.isEnabled());
        add.saveButton.performClick();
        // The save finishes the screen after writing the bitmap, so the test waits for that before
        // reading the toast and the stored image.
        AppRun.waitFor(add::isFinishing);
        assertEquals("Signature Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(hasInk(ClickUtils.getSignatureBitmap(add)));

        // Pause and resume make the screen read the saved signature again: the label changes and
        // the image shows.
        mine.pause().resume();
        assertEquals("Change Signature", mine.get().addSignatureText.getText().toString());
        assertEquals(View.VISIBLE, mine.get().signatureImage.getVisibility());
        mine.get().signatureImage.performClick();
        // The saved signature is on show when the app goes to the background and comes back.
        AddSignature shown = AppRun.follow(mine.get(), AddSignature.class)
                .pause().stop().saveInstanceState(new Bundle()).restart().resume().get();
        // In show mode the pad is hidden and save disabled; clear stores "" for the signature, not
        // a missing key, which the default "x" would reveal, and brings the pad back.
        assertEquals(View.GONE, shown.signaturePad.getVisibility());
        assertFalse(shown.saveButton.isEnabled());
        shown.clearButton.performClick();
        assertEquals("", PrefsHelper.getPrefs(shown, "SP_SIGN").getString("Signature.png", "x"));
        assertEquals(View.VISIBLE, shown.signaturePad.getVisibility());
    }

    @Test
    public void aboutLinksShareMailAndDeveloperPage() {
        // Card 9 row 4 opens About. Each link is checked on the intent it started; rating also
        // records ClickedRateApp in SP_APP.
        AboutUs about = (AboutUs) AppRun.next(AppRun.tapHome(9, 4));
        assertEquals("version 4.8.4.1-108", about.versionText.getText().toString());
        about.findViewById(R.id.txtRateApp).performClick();
        assertEquals(STORE, shadowOf(about).getNextStartedActivity().getDataString());
        assertTrue(PrefsHelper.getPrefs(about, "SP_APP").getBoolean("ClickedRateApp", false));
        about.findViewById(R.id.txtPrivacyPolicy).performClick();
        assertEquals("https://app-maker.example/privacy_policy.html", shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.crdStickerHouse).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.otherapp",
                shadowOf(about).getNextStartedActivity().getDataString());
        about.findViewById(R.id.txtEmailAbtUs).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("mailto:feedback@app.example?subject=Feedback"));
        about.shareText.performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        // A seller-payment date part is stored first so the developer screen has one entry, whose
        // first line is the stored key followed by 14.
        payments.SellerPaymentStore.putDatePart(about, 1, 3, 0, 14);
        // The developer screen is reached by a long click on this card.
        about.findViewById(R.id.crdFlames).performLongClick();
        DeveloperActivity developer = (DeveloperActivity) AppRun.next(about);
        assertEquals("_SELLER_PAY_DATA1_3billDatedd: 14\n", AppRun.texts(developer.layoutContainer).get(0));
    }

    @Test
    public void homeRowsShareFeedbackRateAndDeveloper() {
        // Card 9 row 1 shares at once: the started intent is a chooser whose EXTRA_INTENT is the
        // SEND carrying the store page. Rows 2, 3 and 5 of the same card open mail, the store page
        // and the developer screen.
        HomeActivity home = AppRun.tapHome(9, 1);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tapHomeRow(home, 9, 2);
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("mailto:feedback@app.example"));
        AppRun.tapHomeRow(home, 9, 3);
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        AppRun.tapHomeRow(home, 9, 5);
        assertTrue(AppRun.next(home) instanceof DeveloperActivity);
    }

    @Test
    public void rateCardOpensTheStoreAndItsTextTheCalculator() {
        // bill_id is set to 6 in SP_BILLS before Home starts. The rate card's body text opens the
        // calculator dialog and its title the store page, after which a new Home shows no card at
        // all.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_BILLS", "bill_id", 6);
        HomeActivity home = AppRun.start(HomeActivity.class);
        // The update check answered that there is no update: only the rate card shows.
        assertEquals(java.util.Arrays.asList("Please Rate this app.", "Click here to rate."), AppRun.texts(home.dashContainer));
        ((ViewGroup) home.dashContainer.getChildAt(0)).findViewById(R.id.txtSimpleText).performClick();
        AppRun.settle();
        assertTrue(home.calculatorDialog.isAdded());
        home.dashContainer.getChildAt(0).findViewById(R.id.txtAlertTitle).performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(AppRun.texts(AppRun.start(HomeActivity.class).dashContainer).isEmpty());
    }

    @Test
    public void updateCardsShowOnlyWhenAnUpdateIsAvailable() {
        HomeActivity home = AppRun.start(HomeActivity.class);
        // The listener is handed the update result directly: 1 leaves the dash empty, 2 adds the
        // update card, and each of its three views opens the store page.
        new AlertsUpdateListener(home).onSuccess(new AppUpdateInfo(1));
        assertEquals(0, home.dashContainer.getChildCount());
        new AlertsUpdateListener(home).onSuccess(new AppUpdateInfo(2));
        View card = home.dashContainer.getChildAt(0);
        assertEquals("Actions required.", ((TextView) card.findViewById(R.id.txtAlertTitle)).getText().toString());
        for (int id : new int[] {R.id.txtAlertTitle, R.id.txtSimpleText, R.id.layAlertsCont}) {
            card.findViewById(id).performClick();
            assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        }

        // NewHome keeps its update bar hidden until its own callback reports 2.
        NewHomeActivity newHome = AppRun.start(NewHomeActivity.class);
        assertEquals(View.GONE, newHome.updateLayout.getVisibility());
        new NewHomeResultCallback(newHome).onSuccess(new AppUpdateInfo(2));
        newHome.updateLayout.performClick();
        assertEquals(STORE, shadowOf(newHome).getNextStartedActivity().getDataString());
    }

    @Test
    public void newHomeTilesMenuAndRecentBills() {
        // A bill saved first, billSelctd -1 for a new one and buyer 1, gives NewHome's recent list
        // one entry.
        EnterBillData bill = AppRun.start(EnterBillData.class, new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", 1));
        bill.billNumberInput.setText("41");
        bill.findViewById(R.id.txtSaveData).performClick();

        NewHomeActivity home = AppRun.start(NewHomeActivity.class);
        AppRun.waitFor(() -> home.billsList.getAdapter() != null);
        assertEquals(1, home.billsList.getAdapter().getItemCount());
        // Each tile is paired with the screen it starts; the loop clicks it and compares the class
        // of the started intent.
        Object[][] tiles = {{home.newBillButton, ChooseBuyerActivity.class}, {home.productsButton, ProductsActivity.class},
                {home.paymentsButton, PaymentsListActivity.class}, {home.monthBillsButton, BillsListActivity.class},
                {home.businessDetailsButton, MyBusinessActivity.class}, {home.purchaseButton, PurchInvListActivity.class},
                {home.toolsButton, ToolsActivity.class}, {home.nearExpiryButton, NearExpiry2Activity.class},
                {home.customersButton, PartiesActivity.class}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings starts SettingsActivity; rate shows a toast and opens the store page.
        shadowOf(home).clickMenuItem(R.id.abSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(R.id.abRateApp);
        assertEquals("Please Rate the App :)", ShadowToast.getTextOfLatestToast());
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void myBusinessOpensDetailsSignatureAndLedger() {
        // My Business only starts screens; each button is checked against the class of the started
        // intent.
        MyBusinessActivity business = AppRun.start(MyBusinessActivity.class);
        Object[][] buttons = {{business.detailsButton, DistributorDetailsActivity.class},
                {business.signatureButton, MySignatureActivity.class}, {business.ledgerButton, LedgerActivity.class}};
        for (Object[] button : buttons) {
            ((View) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(), shadowOf(business).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void onboardingEndsAtPinSetupOrTheLock() {
        // pager is static and read from the class. Four intro pages; on page 1, with no PIN saved,
        // the set-PIN text finishes onboarding and starts PinSetActivity.
        FirstScreenActivity first = AppRun.start(FirstScreenActivity.class);
        assertEquals(4, FirstScreenActivity.pager.getAdapter().getItemCount());
        FirstScreenActivity.pager.setCurrentItem(1, false);
        AppRun.settle();
        first.findViewById(R.id.txtIntroSetPin).performClick();
        assertTrue(first.isFinishing());
        assertTrue(AppRun.next(first) instanceof PinSetActivity);

        // Once SP_PIN holds a PIN, the same text leads to EnterPinActivity.
        PrefsHelper.putString(first, "SP_PIN", "pin_data_saved_pin", "1234");
        first.findViewById(R.id.txtIntroSetPin).performClick();
        assertEquals(EnterPinActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void importExportShowsItsTitle() {
        // The screen's title is read from the support action bar.
        ImportExportActivity screen = AppRun.start(ImportExportActivity.class);
        assertEquals("Import / Export", screen.getSupportActionBar().getTitle().toString());
    }

    /** A finger drawn across the pad. */
    private static void stroke(SignaturePad pad) {
        // All events share down time t and are 40 ms apart, so the pad takes them as one gesture.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // x runs from 20 % to 80 % of the width over the five events while y alternates 30 %
            // and 70 % of the height; event 4 lands at 0.8 width, 0.3 height. A pad not yet laid
            // out would put every point at 0,0.
            float x = pad.getWidth() * (0.2f + 0.15f * i);
            float y = pad.getHeight() * (i % 2 == 0 ? 0.3f : 0.7f);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40L * i, actions[i], x, y, 0));
        }
    }

    /**
     * Scans column by column and returns at the first pixel whose red channel is under 100, taken
     * as ink; an all-white bitmap returns false.
     */
    private static boolean hasInk(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.red(bitmap.getPixel(x, y)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
