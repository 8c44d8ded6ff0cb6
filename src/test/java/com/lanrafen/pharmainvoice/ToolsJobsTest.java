/*
 * Reaches each tool through the home menu, or by starting its screen directly, works it as a user
 * would, and checks what it shows and what it stores. The dark theme switch and the template
 * darkness bars are checked against the saved values and the swatch colours. The GST calculator is
 * checked against worked figures, and the calculator dialog against the amount it hands back to
 * home. Notes and backups are checked against their preferences, their files and their
 * newest-first lists. Private helpers find keys inside dialogs, read list rows and swatch colours,
 * and wait for the notes list to reload after it resumes.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.pharmainvoice.backup.DataBackupActivity;
import com.lanrafen.pharmainvoice.backup.ViewBackupsActivity;
import com.lanrafen.pharmainvoice.pdfgeneration.CustomizeTemplatesActivity;
import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Collection;

import app.offline.OfflineSignalUtils;
import app.product.ui.ProductRegistry;
import helpers.ActivityHelper;
import helpers.PrefsHelper;

/** Settings, the GST calculator, the calculator, notes and backups, reached from Home. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {

    @Test
    public void darkThemeSwitchAndTemplateDarkness() throws Exception {
        // Screens of earlier tests stay registered with AppCompat, which would recreate them too.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The set is a private static field, hence setAccessible and get(null). Clearing it before
        // Settings opens means that changing the night mode recreates only the screens this test
        // makes.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        SettingsActivity settings = (SettingsActivity) AppRun.next(AppRun.tapHome(9, 0));
        // The theme starts light. Each tap flips both the saved flag and AppCompat's default night
        // mode, so two taps bring it back to light.
        assertFalse(settings.themeSwitch.isChecked());
        settings.themeSwitch.performClick();
        assertTrue(ActivityHelper.isDarkThemeEnabled(settings));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settings.themeSwitch.performClick();
        assertFalse(ActivityHelper.isDarkThemeEnabled(settings));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        settings.findViewById(R.id.txtCustomiseTemplates).performClick();
        CustomizeTemplatesActivity templates = (CustomizeTemplatesActivity) AppRun.next(settings);
        // With nothing saved, the text darkness bar opens at 14.
        assertEquals(14, templates.textDarknessSeekBar.getProgress());
        templates.textDarknessSeekBar.setProgress(5);
        templates.linesDarknessSeekBar.setProgress(16);
        // Moving a bar stores its level at once: level 5 is read back through OfflineSignalUtils
        // with no save step.
        assertEquals(5, OfflineSignalUtils.getTextDarkness(templates));
        // The middle swatches follow the bars: text at 5 and lines at 16 must give exactly these
        // two colours.
        assertEquals(Color.parseColor("#323232"), swatch(templates.textDarkness1View));
        assertEquals(Color.parseColor("#242424"), swatch(templates.linesDarkness1View));
    }

    @Test
    public void savedDarknessShowsItsColourOnOpening() {
        // Saved levels of 0 are in place before the screen opens, so it must show them from the
        // start and not only after a bar moves.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_APP", "bill_datatemplate_text_darkness", 0);
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), "SP_APP", "bill_datatemplate_line_darkness", 0);
        CustomizeTemplatesActivity templates = AppRun.start(CustomizeTemplatesActivity.class);
        // Level 0 is the light end: the same colours as the light swatches.
        assertEquals(swatch(templates.textDarkness0View), swatch(templates.textDarkness1View));
        assertEquals(swatch(templates.linesDarkness0View), swatch(templates.linesDarkness1View));
        // Level 16, the other end, makes the middle text swatch match the dark one.
        templates.textDarknessSeekBar.setProgress(16);
        assertEquals(swatch(templates.textDarkness2View), swatch(templates.textDarkness1View));
    }

    @Test
    public void gstCalculatorRemovesTaxIntoCgstAndSgst() {
        GstCalculatorActivity gst = (GstCalculatorActivity) AppRun.next(AppRun.tapHome(7, 0));
        gst.initialAmountInput.setText("1180");
        gst.findViewById(R.id.radioMinusGst).performClick();
        gst.findViewById(R.id.radioCGSTSGST).performClick();
        assertEquals(View.GONE, gst.igstLayout.getVisibility());
        assertEquals(View.VISIBLE, gst.cgstLayout.getVisibility());
        // The figures imply an 18% rate: 1180 / 1.18 = 1000 net, and the 180 of tax splits into 90
        // CGST and 90 SGST. The total stays the 1180 typed.
        assertEquals("₹ 1000.0 /-", gst.netAmountText.getText().toString());
        assertEquals("₹ 90.0 /-", gst.cgstText.getText().toString());
        assertEquals("₹ 90.0 /-", gst.sgstText.getText().toString());
        assertEquals("₹ 1180.0 /-", gst.totalText.getText().toString());
    }

    @Test
    public void gstAddAndRemoveFigures() {
        GstCalculatorActivity gst = AppRun.start(GstCalculatorActivity.class);
        assertEquals("₹ 1180.0 /-", gst.totalText.getText().toString());
        gst.rateSeekBar.setProgress(5);
        // Appending one character at a time shows that the field keeps at most two decimals: the
        // final 5 of 250.255 is refused, leaving 250.25.
        gst.initialAmountInput.setText("");
        for (char c : "250.255".toCharArray()) {
            gst.initialAmountInput.getText().append(c);
        }
        assertEquals("250.25", gst.initialAmountInput.getText().toString());
        assertEquals("5%", gst.rateText.getText().toString());
        // At 5%, 250.25 × 0.05 = 12.5125, which is shown as 12.51, and 250.25 + 12.51 = 262.76.
        assertEquals("₹ 12.51 /-", gst.igstText.getText().toString());
        assertEquals("₹ 262.76 /-", gst.totalText.getText().toString());
        gst.findViewById(R.id.radioMinusGst).performClick();
        // Removing 5% instead gives 250.25 / 1.05 = 238.333…, shown as 238.33. The tax of 11.92
        // makes up the rest of the 250.25 typed.
        assertEquals("₹ 238.33 /-", gst.netAmountText.getText().toString());
        assertEquals("₹ 11.92 /-", gst.igstText.getText().toString());
        assertEquals("₹ 250.25 /-", gst.totalText.getText().toString());
        gst.initialAmountInput.setText("");
        // An empty field counts as zero instead of failing to parse.
        assertEquals("₹ 0.0 /-", gst.totalText.getText().toString());
        // Progress 5 showed 5%, but progress 40 shows 28%, so at the top of the bar the label does
        // not follow the progress one to one.
        gst.rateSeekBar.setProgress(40);
        assertEquals("28%", gst.rateText.getText().toString());
    }

    @Test
    public void toolsButtonOpensTheGstCalculator() {
        ToolsActivity tools = AppRun.start(ToolsActivity.class);
        tools.gstCalculatorButton.performClick();
        assertTrue(AppRun.next(tools) instanceof GstCalculatorActivity);
    }

    @Test
    public void calculatorValueComesBackToHomeAndOpensFromIt() {
        HomeActivity home = AppRun.tapHome(7, 1);
        calcKeys("1", "2", ".", "5");
        // OK hands the value back to home. Settling before the check lets it reach selectedAmount.
        ShadowDialog.getLatestDialog().findViewById(com.maltaisn.calcdialog.R.id.calc_btn_ok).performClick();
        AppRun.settle();
        // compareTo ignores scale, so 12.5 and 12.50 both pass.
        assertEquals(0, new BigDecimal("12.5").compareTo(home.selectedAmount));

        // Tapping the same row again must reopen the dialog holding the last value.
        AppRun.tapHomeRow(home, 7, 1);
        TextView value = ShadowDialog.getLatestDialog().findViewById(com.maltaisn.calcdialog.R.id.calc_txv_value);
        assertEquals("12.5", value.getText().toString());
    }

    @Test
    public void notesListNewestFirstAndSaveOnBack() {
        ActivityController<NotesActivity> notes = AppRun.follow(AppRun.tapHome(7, 2), NotesActivity.class);
        for (String text : new String[] {"Order syrups from Lotus", "Call the bank"}) {
            notes.get().newNoteText.performClick();
            ActivityController<NoteEntryActivity> entry = AppRun.follow(notes.get(), NoteEntryActivity.class);
            entry.get().noteEditText.setText(text);
            // The pause and resume come before the length check, so the counter must hold after
            // the screen is left and shown again. It counts characters out of 5000.
            entry.pause().resume();
            assertEquals(text.length() + "/5000", entry.get().lengthText.getText().toString());
            // Leaving with back is what saves the note, and it shows a toast.
            entry.get().onBackPressed();
            assertEquals("Notes saved.", ShadowToast.getTextOfLatestToast());
            reload(notes);
        }
        // The list is newest first: the note added last is at position 0.
        RecyclerView list = notes.get().notesRecycler;
        assertEquals("Call the bank", previewAt(list, 0).getText().toString());
        assertEquals("Order syrups from Lotus", previewAt(list, 1).getText().toString());

        previewAt(list, 1).performClick();
        NoteEntryActivity edit = (NoteEntryActivity) AppRun.next(notes.get());
        assertEquals("Order syrups from Lotus", edit.noteEditText.getText().toString());
        // 100 characters is longer than the 80 the list preview shows.
        String longText = "x".repeat(100);
        edit.noteEditText.setText(longText);
        edit.onBackPressed();
        reload(notes);
        assertEquals(longText.substring(0, 80), previewAt(list, 1).getText().toString());
        // Two notes give a last identifier of 2, even after the edit. The edited first note is
        // stored in _NOTES_DATA0 under NOTES_0, so editing overwrote it in place and added no
        // third note.
        assertEquals(2, PrefsHelper.getPrefs(edit, "SP_NOTES").getInt("LAST_NOTES_IDENTIFIER", 0));
        assertEquals(longText, RuntimeEnvironment.getApplication().getSharedPreferences("_NOTES_DATA0", 0)
                .getString("NOTES_0", ""));
    }

    @Test
    public void backupWritesTheDataAndIsListedNewestFirst() throws Exception {
        // One product is registered first, so the backup has a product count and a product list to
        // check.
        ProductRegistry.addProduct(RuntimeEnvironment.getApplication(), "Paracetamol 500");
        DataBackupActivity backup = (DataBackupActivity) AppRun.next(AppRun.tapHome(7, 4));
        backup.datasBackupButton.performClick();
        // The backup finishes some time after the click, so the test waits for its toast. The
        // toast text carries the file name after Backups/.
        AppRun.waitFor(() -> ShadowToast.shownToastCount() == 1);
        String first = ShadowToast.getTextOfLatestToast().replace("Backup saved: Backups/", "");
        File file = new File(backup.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Backups/" + first);
        // The file is a JSON array of sections: element 0 holds the metadata with the product
        // count, and element 4 holds the product list.
        JSONArray json = new JSONArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, json.getJSONObject(0).getJSONArray("metadata").getJSONObject(0).getInt("no_of_products"));
        assertEquals("Paracetamol 500", json.getJSONObject(4).getJSONArray("products").getJSONObject(0)
                .getString("prod_name"));

        // Waiting over a second puts the two backups at least a second apart, so their
        // newest-first order is fixed.
        Thread.sleep(1100);
        backup.datasBackupButton.performClick();
        AppRun.waitFor(() -> ShadowToast.shownToastCount() == 2);
        String second = ShadowToast.getTextOfLatestToast().replace("Backup saved: Backups/", "");
        backup.viewBackupsButton.performClick();
        ViewBackupsActivity list = (ViewBackupsActivity) AppRun.next(backup);
        // The list shows the file names, with the second backup first.
        assertEquals(java.util.Arrays.asList(second, first), AppRun.texts(list.backupsList));
    }

    /** Returns to the notes list and lets it load again. */
    private static void reload(ActivityController<NotesActivity> notes) {
        // The old adapter is kept so the wait can tell when resuming has set a new one. Settling
        // afterwards lets rows bind, so previewAt finds them.
        Object old = notes.get().notesRecycler.getAdapter();
        notes.pause().resume();
        AppRun.waitFor(() -> notes.get().notesRecycler.getAdapter() != old);
        AppRun.settle();
    }

    private static int swatch(android.widget.ImageView view) {
        // The view's drawable must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getDrawable()).getColor();
    }

    /** Presses the calculator keys that show these labels. */
    private static void calcKeys(String... labels) {
        // It searches the latest dialog's whole window, so that dialog must be the calculator.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String label : labels) {
            // Asserting first makes a missing key fail with its label as the message, not with a
            // NullPointerException on the click.
            assertNotNull(label, findText(root, label));
            findText(root, label).performClick();
        }
    }

    private static View findText(View view, String label) {
        // Depth-first search that returns the first clickable TextView whose text equals the label
        // exactly, or null when none does. The clickable check skips texts that only display.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView previewAt(RecyclerView list, int position) {
        // Reads the row's text from its txtVersion view. The row must already be laid out, since
        // findViewHolderForAdapterPosition gives null otherwise.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtVersion);
    }
}
