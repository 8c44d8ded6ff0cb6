/*
 * Walks the start screens in the order a user meets them, checking at each step the toast, saved
 * preference or list size it should leave behind. The first test runs with nothing saved: lock
 * screen, PIN setup, unlock, change log, home, then the GST chooser on home. The second test saves
 * a PIN and a seen change log first, so unlocking goes straight to home. Both tests check that a
 * pause and resume never leaves a second screen start pending.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chaos.view.PinView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.invoice.BillSettings;
import helpers.PrefsHelper;

/** The start chain as a user meets it: set a PIN, unlock, the change log, then home. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void setPinUnlockAndReachHome() {
        Activity lock = AppRun.start(EnterPinActivity.class);
        // With no PIN saved, the lock screen sends the user to PIN setup.
        ActivityController<PinSetActivity> setting = AppRun.follow(lock, PinSetActivity.class);
        // The screen was left and come back to before the PIN is typed
        setting.pause().resume();
        PinSetActivity pinSet = setting.get();

        // Filling the second PIN box runs the check with no button press. A mismatch only toasts,
        // and the matching entry stores the PIN under SP_PIN.
        pinSet.firstPinView.setText("1234");
        pinSet.secondPinView.setText("4321");
        assertEquals("PINs doen't match", ShadowToast.getTextOfLatestToast());
        pinSet.secondPinView.setText("1234");
        assertEquals("1234", PrefsHelper.getPrefs(pinSet, "SP_PIN").getString("pin_data_saved_pin", ""));

        EnterPinActivity enterPin = (EnterPinActivity) AppRun.next(pinSet);
        // PIN setup must have started exactly one screen, even after the pause and resume above.
        assertNull(shadowOf(pinSet).getNextStartedActivity());
        PinView pin = enterPin.findViewById(R.id.pinViewFirst);
        pin.setText("9999");
        assertEquals("Wrong Pin", ShadowToast.getTextOfLatestToast());
        // A wrong PIN is cleared from the box, so the next try starts empty.
        assertEquals("", pin.getText().toString());
        pin.setText("1234");

        ChangeLogActivity changeLog = (ChangeLogActivity) AppRun.next(enterPin);
        RecyclerView versions = changeLog.findViewById(R.id.recycChangeLog);
        assertEquals(12, versions.getAdapter().getItemCount());
        changeLog.findViewById(R.id.btnChangeLogOk).performClick();
        // Pressing OK records the change log as seen, which is what lets a later unlock skip it.
        assertTrue(PrefsHelper.getPrefs(changeLog, "SP_LOG").getBoolean("log_data108", false));

        HomeActivity home = (HomeActivity) AppRun.next(changeLog);
        RecyclerView menu = home.findViewById(R.id.recycMenuCont);
        assertEquals(9, menu.getAdapter().getItemCount());

        // Home opens a chooser dialog over itself. Picking its second row, index 1, sets the GST
        // user index to 1.
        Dialog chooser = ShadowDialog.getLatestDialog();
        LinearLayout rows = chooser.findViewById(R.id.templShowDiagContainer);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(1, BillSettings.getGstUserIndex(home));
    }

    @Test
    public void savedPinSkipsTheChangeLogOnceSeen() {
        // Saving both values before the lock screen opens makes it ask for the PIN instead of
        // sending the user to PIN setup. It also makes the correct PIN lead past the change log.
        PrefsHelper.putString(org.robolectric.RuntimeEnvironment.getApplication(), "SP_PIN", "pin_data_saved_pin", "2468");
        PrefsHelper.putBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "SP_LOG", "log_data108", true);
        ActivityController<EnterPinActivity> lock = Robolectric.buildActivity(EnterPinActivity.class).setup();
        // The phone's screen turned off and on at the lock screen: still one screen is started
        lock.pause().resume();
        EnterPinActivity enterPin = lock.get();
        ((PinView) enterPin.findViewById(R.id.pinViewFirst)).setText("2468");
        assertTrue(AppRun.next(enterPin) instanceof HomeActivity);
        assertNull(shadowOf(enterPin).getNextStartedActivity());
    }
}
