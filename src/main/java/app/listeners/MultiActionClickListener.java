/*
 * Handles clicks with an action chosen by the integer given at construction. Each branch casts the
 * stored activity to the screen that action expects. Variant 1 builds a dialog that lists a
 * ledger's payments and bills: it reads the keys through BuyerBillUtils, turns each usable key
 * into a LedgerEntry and hands the list to a LedgerAdapter, then attaches dismiss and cancel
 * listeners. Variant 0 opens buyer entry, and any other variant opens buyer selection for a bill.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;
import app.ledger.LedgerAdapter;
import app.ledger.LedgerEntry;

import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.NewCustomerListActivity;
import com.lanrafen.pharmainvoice.R;
import com.lanrafen.pharmainvoice.ShowLedgerActivity;
import com.lanrafen.pharmainvoice.bills.BillsListActivity;
import com.lanrafen.pharmainvoice.buyers.ChooseBuyerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//Cases :
//case ZERO:			Add new customer
//case ONE:				Show ledger entries
//default:				Add new bill
public final class MultiActionClickListener implements View.OnClickListener{

	public final BaseActivity activity;
	public final int variant;
	@Override
	public final void onClick(View clk) {
		switch (variant) 
		{
		case 0: 
			// The cast throws ClassCastException if variant 0 was built with any screen other than
			// NewCustomerListActivity.
			final BaseActivity newCustCtx = (NewCustomerListActivity) activity;
			newCustCtx.startActivity(new Intent(newCustCtx, EnterBuyerActivity.class).putExtra("BUYRSelctd", -1));
			break; 
			
		case 1:
			final ShowLedgerActivity showLedgCtx = (ShowLedgerActivity) activity;
			final Dialog ledgerEntriesDialog = new Dialog(showLedgCtx);
			final Window ledgerDiagWindow = ledgerEntriesDialog.getWindow();
			Objects.requireNonNull(ledgerDiagWindow).getAttributes().windowAnimations = R.style.DialogAnimation_up_down;
			ledgerEntriesDialog.setTitle("");
			ledgerEntriesDialog.setContentView(R.layout.diag_ledger_credit_entry);
			RecyclerView ledgerEntriesList = ledgerEntriesDialog.findViewById(R.id.templShowDiagContainer);
			ledgerEntriesList.setHasFixedSize(true);
			ledgerEntriesList.setLayoutManager(new LinearLayoutManager(showLedgCtx));
			final List<LedgerEntry> ledgerEntries = new ArrayList<>();
			final List<String> paymentsList = BuyerBillUtils.getPaymentKeys(showLedgCtx, showLedgCtx.ledgerType);
			for(int k = 0; k < paymentsList.size(); k++)
			{
				// Keys are split on ':'. The first part goes to formatDate, the second is the type
				// and the third is the id. For example, "x:p:7" becomes a credit entry for payment
				// 7. A key with fewer than three parts throws ArrayIndexOutOfBoundsException.
				final String[] paymentKeyStructure = paymentsList.get(k).split(":");
				if(paymentKeyStructure[1].equals("p"))
				{ 
					final int payKey = Integer.parseInt(paymentKeyStructure[2]);
					final int paymentAmount = InvoiceStorage.getPayAmount(showLedgCtx, payKey);
					final String formattedAmount = "\u20b9. "
                            + BillHelper.formatGroupedNumber(paymentAmount) + "/- ";
					final String paymentDescription = "Credit: " + formattedAmount + " " 
							+ showLedgCtx.formatDate(paymentKeyStructure[0]);
					// true marks the entry as a payment; the bill entries below pass false.
					final LedgerEntry payment = new LedgerEntry(paymentDescription, payKey, true);
					ledgerEntries.add(payment);
				}
			}
			// Bill keys use the same layout. Keys whose type is not "p" and whose bill is not
			// deleted become entries, so payments always precede bills in the list.
			final List<String> billsList = BuyerBillUtils.getBillKeys(showLedgCtx, showLedgCtx.ledgerType);
			for(int k = 0; k < billsList.size(); k++)
			{
				final String[] billKeyStructure = billsList.get(k).split(":");
				if(!billKeyStructure[1].equals("p")) 
				{
					int billId = Integer.parseInt(billKeyStructure[2]);
					if(!BillUtils.isBillDeleted(showLedgCtx, ""+billId))
					{
						final int billNo = BillHelper.getBillNo(showLedgCtx, billId);
						// Math.round on the float total gives the nearest int, so 1499.5 shows as
						// 1500.
						final int billAmount = Math.round(BillAmounts.getBillTotal(showLedgCtx, billId));
						final String formattedAmount = "\u20b9. "
								+ BillHelper.formatGroupedNumber(billAmount) + "/-";
						final String billEntry = "Bill no. " + billNo + " - " + formattedAmount;
						// The entry's id is the third key part, the same number as billId.
						final LedgerEntry bill = new LedgerEntry(billEntry, Integer.parseInt(billKeyStructure[2]), false);
						ledgerEntries.add(bill);
					}
				}
			}

			final LedgerAdapter mAdapter = new LedgerAdapter(ledgerEntries, showLedgCtx, showLedgCtx.prefs, showLedgCtx.ledgerType);
			ledgerEntriesList.setAdapter(mAdapter);
			
			final Window diagLedgerCreditEntry = ledgerEntriesDialog.getWindow();
			Objects.requireNonNull(diagLedgerCreditEntry).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			ledgerEntriesDialog.show();
			
			// These listeners are attached after show(). They still apply, because they only run
			// when the dialog later closes.
			ledgerEntriesDialog.setOnDismissListener(new LedgerDismissListener(showLedgCtx));

			ledgerEntriesDialog.setOnCancelListener(new LedgerCancelListener(showLedgCtx));
			break;
		default:
			// Every variant other than 0 and 1 lands here, and the cast requires
			// BillsListActivity.
			final BaseActivity billCtx = (BillsListActivity) activity;
			billCtx.startActivity(new Intent(billCtx, ChooseBuyerActivity.class).putExtra("IS_FOR_BILL_OR_PAYMENT", "IS_FOR_BILL"));
			break;
		}
	}

	/**
	 * Constructor 
	 */
	public MultiActionClickListener(BaseActivity modCtx, int cases) 
	{
		variant = cases;
		activity = modCtx;
	}
}
