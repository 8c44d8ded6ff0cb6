/*
 * Handles one button click for one of four screens, picked by action. Action 0 saves the buyer
 * form. It rejects an empty name and decides whether the buyer changed. It writes every field to
 * SP_BUYERS under keys built from the buyer id and fills a missing nickname. It advances the buyer
 * id counter for a new buyer, moves a changed buyer to the end of the recent list and closes the
 * screen. The other actions open the buyer picker for a bill, the GST calculator, or a new note.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.GstCalculatorActivity;
import com.lanrafen.pharmainvoice.NewHomeActivity;
import com.lanrafen.pharmainvoice.ToolsActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;
import com.lanrafen.pharmainvoice.utils.NoteEntryActivity;
import com.lanrafen.pharmainvoice.utils.NotesActivity;

import data.BillRepository;
import app.util.ClickUtils;
import helpers.PrefsHelper;
import util.StringUtil;
import app.invoice.ui.BuyerBillUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Handles clicks for several screens. The action value selects the branch and the BaseActivity
 * subclass that activity is cast to, so a mismatched pair throws ClassCastException.
 */
public final class BuyerNotesClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click on this listener takes the same branch.
     */
    public final int action;
    /**
     * Cast in each branch to the subclass that branch needs; it is never replaced after
     * construction.
     */
    public final BaseActivity activity;

    @Override
    public final void onClick(View arg0) {
        switch (action) {
            // An empty name blocks the save: nothing is written, a toast is shown and the screen
            // stays open.
            case 0:
                // Save Buyer Details button click logic
                EnterBuyerActivity a = (EnterBuyerActivity) activity;
                ClickUtils.clickFeedback(arg0);
                    // Only an exactly empty string blocks the save; a name made only of spaces
                    // passes this check.
                    if (String.valueOf(a.nameInput.getText()).equals("")) {
                        // The name field gets click feedback too, not only the button.
                        ClickUtils.clickFeedback(a.nameInput);
                        Toast.makeText(a, "Give a name to save",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The keyboard is hidden only when the save goes ahead.
                        ClickUtils.hideKeyboard(a, a.getCurrentFocus());
                        // Once isDirty is true it stays true. Otherwise fields are compared in
                        // order, and the first change found skips the remaining checks. Email and
                        // phone are not compared, so editing only those leaves isDirty false.
                        if(!a.isDirty) {
                            // Each check gets the input and the same key name that is used to save
                            // that field below.
                            boolean tempDirty = a.isFieldChanged(a.nameInput, "name");
                            if(!tempDirty) {
                                tempDirty = a.isFieldChanged(a.nickNameInput, "nick_name");
                            }
                            if(!tempDirty) {
                                tempDirty = a.isFieldChanged(a.addressLine2Input, "addr2");
                            }
                            if(!tempDirty) {
                                tempDirty = a.isFieldChanged(a.drivingLicenseInput, "dlno");
                            }
                            if(!tempDirty) {
                                tempDirty = a.isFieldChanged(a.gstNumberInput, "gstno");
                            }
                            // The result is stored back, so if this save found a change, a later
                            // save on the same screen skips these checks.
                            a.isDirty = tempDirty;
                        }
                        // Each field is stored under "BUYR_data" + buyerId + field name. For
                        // example, buyer 7's name goes to "BUYR_data7name".
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "name",
                                String.valueOf(a.nameInput.getText()));
                        // Every field is saved whether or not isDirty is set, so an unchanged form
                        // rewrites the same values.
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "email_addrrss",
                                String.valueOf(a.emailInput.getText()));
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "phone_number",
                                String.valueOf(a.phoneInput.getText()));
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "addr2",
                                String.valueOf(a.addressLine2Input
                                        .getText()));
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "dlno",
                                String.valueOf(a.drivingLicenseInput
                                        .getText()));
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "gstno",
                                String.valueOf(a.gstNumberInput.getText
                                        ()));
                        // A blank nickname is derived from the stored name. The name is written
                        // above first, so the newly typed name is the one used.
                        String nickn = String.valueOf(a.nickNameInput
                                .getText());
                        // A nickname the user typed is stored unchanged; only an empty one goes
                        // through toNickName.
                        if (nickn.equals("")) {
                            nickn = BillRepository.getBuyerName(a,
                                    a.buyerId);
                            nickn = StringUtil.toNickName(nickn);
                        }
                        PrefsHelper.putString(a, "SP_BUYERS",
                                "BUYR_data" + a.buyerId + "nick_name",
                                nickn);
                        // Only a new buyer advances last_BUYR_id, to one past its current value.
                        // Saving an existing buyer leaves the counter unchanged.
                        if (!a.isExistingBuyer) {
                            // The counter is set from BillRepository.getBuyerCount plus one, so 9
                            // becomes 10.
                            PrefsHelper.putInt(a, "SP_BUYERS",
                                    "last_BUYR_id", BillRepository.getBuyerCount
                                            (a) + 1);
                        }
                        // The recent list is a colon-separated string of buyer ids, oldest first.
                        // The saved buyer moves to the end. For example, "3:5:7:" saved for buyer
                        // 5 becomes "3:7:5:".
                        if(a.isDirty) {
                            // The recent list is read through BuyerBillUtils.getRecentBillString
                            // and written back under SP_BUYERS below.
                            StringBuilder AllBuyers = new StringBuilder(BuyerBillUtils.getRecentBillString(a));
                            // String.split drops trailing empty strings, so the trailing colon
                            // adds no empty entry: "3:5:7:" gives 3, 5 and 7.
                            ArrayList<String> strlst = new ArrayList<String>(Arrays.asList(AllBuyers.toString().split(":")));
                            // remove(Object) drops only the first matching entry, so an id already
                            // present once is never duplicated.
                            strlst.remove("" + a.buyerId);
                            strlst.add("" + a.buyerId);
                            // At most one entry is dropped per save. This keeps the list at 10
                            // only if the stored list already held no more than 10.
                            if(strlst.size() > 10) {
                                // remove(Object) removes the first element equal to the value at
                                // index 0, which is that same index 0 entry.
                                strlst.remove(strlst.get(0));
                            }
                            // Every id is followed by a colon, so the stored string always ends
                            // with one when the list is not empty.
                            AllBuyers = new StringBuilder();
                            for(String isreq : strlst) {
                                AllBuyers.append(isreq);
                                AllBuyers.append(":");
                            }
                            // The key is the constant BUYR_databill_recent, shared by all buyers.
                            PrefsHelper.putString(a, "SP_BUYERS",
                                    "BUYR_data" + "bill_recent", AllBuyers.toString());
                        }
                        Toast.makeText(a, "Customer info saved",
                                Toast.LENGTH_SHORT).show();
                        a.finish();
                    }
                // The empty-name path also reaches this break, so nothing after the branch runs.
                break;
            // Tells ChooseBuyerActivity that the pick is for a bill.
            case 1:
                // Choose Buyer for Bill button click logic
                NewHomeActivity newHomeActivity = (NewHomeActivity) activity;
                newHomeActivity.startActivity(new Intent(newHomeActivity, ChooseBuyerActivity.class)
                        .putExtra("IS_FOR_BILL_OR_PAYMENT",
                        "IS_FOR_BILL"));
                break;
            case 2:
                // GST Calculator button click logic
                ToolsActivity toolsActivity = (ToolsActivity) activity;
                // Opens the calculator with no extras.
                toolsActivity.startActivity(new Intent(toolsActivity, GstCalculatorActivity.class));
                break;
            // Any action other than 0 to 2 lands here, and activity must then be a NotesActivity.
            default:
                // Add Note button click logic
                NotesActivity notesActivity = (NotesActivity) activity;
                // NOTES_ID is passed as -1; no existing note id comes from this screen.
                notesActivity.startActivity(new Intent(notesActivity, NoteEntryActivity.class)
                        .putExtra("NOTES_ID", -1));
                break;
        }
    }

    /**
     * The parameters come as activity then action, while the fields are declared action first.
     */
    public BuyerNotesClickListener(BaseActivity act, int number) {
        action = number;
        activity = act;
    }
}
