/*
 * Shows one buyer's ledger, merging payments and bills into a single list of rows. The buyer id
 * comes from the "BUYRId" extra, default 1, and supplies the action-bar title, heading and
 * address. Every resume calls refreshLedger, which clears the container, merges and sorts the
 * payment and bill keys, and inflates a row for each entry whose flag in the "ledger_data"
 * preferences is true. Payments fill the credit column and bills the debit column, and the
 * add-payment button is handled by MultiActionClickListener.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.bills.ui.BillUtils;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;
import app.listeners.MultiActionClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import helpers.ActivityHelper;

import data.BillRepository;

public class ShowLedgerActivity extends BaseActivity {
    public TextView headingView, addressView;
    public LinearLayout entriesContainer;
    public SharedPreferences prefs;

    public int ledgerType = 1;
    public String ledgerTitle="";
    public static final int NONE = 0;


    public final void refreshLedger(){
        headingView.setText(ledgerTitle);
        addressView.setText(BillRepository.getBuyerAddress(this, ledgerType));

        entriesContainer.removeAllViews();
        // Bill keys are appended into the list returned for payments, so one list holds both
        // kinds.
        ArrayList paymentKeys=(ArrayList) BuyerBillUtils.getPaymentKeys(this,ledgerType);
        List billKeys=BuyerBillUtils.getBillKeys(this,ledgerType);

        paymentKeys.addAll(billKeys);
        // Keys compare as whole strings in descending order, so entries whose leading date text
        // sorts higher come first.
        Collections.sort(paymentKeys, Collections.reverseOrder());
        LayoutInflater inflater=getLayoutInflater();
        View childRow;
        TextView dateView,slno, invoiceNo, debit,credit ;
        // Counts only the rows actually added, so serial numbers stay consecutive when entries are
        // skipped.
        int index=0;
        for(int i=0;i<paymentKeys.size();i++){
            childRow=inflater.inflate(R.layout.ledger_list_layout_2,null,false);
            dateView=childRow.findViewById(R.id.ledgerEntryDate);
            slno=childRow.findViewById(R.id.ledgerEntrySl);
            invoiceNo=childRow.findViewById(R.id.ledgerEntryInvoice);
            credit=childRow.findViewById(R.id.ledgerEntryCred);
            debit=childRow.findViewById(R.id.ledgerEntryDeb);
            // Entry keys have the form date:type:id; type "p" marks a payment, any other a bill
            String[] temp=((String)paymentKeys.get(i)).split(":");
            if(temp[1].equals("p")){
                // For buyer 2 and payment 7 the flag key is "ledger_dataBUYR_2PAYMENT_7". A
                // missing flag counts as false and skips the row.
                String key="ledger_data"+"BUYR_"+ledgerType+"PAYMENT_"+temp[2];
                boolean exists=prefs.getBoolean(key,false);
                if(exists){
                    index++;
                    // Integer.parseInt throws NumberFormatException if the id part is not a whole
                    // number.
                    int amount=InvoiceStorage.getPayAmount(this,Integer.parseInt(temp[2]));
                    dateView.setText(formatDate(temp[0]));
                    slno.setText(""+index);
                    invoiceNo.setText(" -- ");
                    credit.setText(""+amount);
                    debit.setText("0");
                }else{
                    continue;
                }
            }else{
                int invId=Integer.parseInt(temp[2]);
                String key="ledger_data"+"BUYR_"+ledgerType+"BILL_"+invId;
                boolean exists=prefs.getBoolean(key,false);
                // Deleted bills are skipped before their flag is checked.
                boolean isDeleted=BillUtils.isBillDeleted(this,""+invId);
                if(isDeleted){
                    continue;
                }
                int invoiceN= BillHelper.getBillNo(this,invId);
                if(exists){
                    index++;
                    // The bill total is rounded to the nearest int for display.
                    int amount= Math.round(BillAmounts.getBillTotal(this,invId));
                    dateView.setText(formatDate(temp[0]));
                    slno.setText(""+index);
                    invoiceNo.setText("Inv. "+invoiceN);
                    credit.setText("0");
                    debit.setText(""+amount);
                }else{
                    continue;
                }
            }
            entriesContainer.addView(childRow);
        }
    }

    //**Overriden Methods**//
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Reorders the first six characters in pairs as 5-6/3-4/1-2, so "abcdef" becomes "ef/cd/ab".
     * Shorter input throws inside the try, is logged and comes back unchanged.
     */
    public final String formatDate(String input){
        char[] temp=input.toCharArray();
        try {
            return ""+temp[4]+temp[5]+"/"+temp[2]+temp[3]+"/"+temp[0]+temp[1];
        }catch (Exception e){e.printStackTrace();}
        return input;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ledger);
        prefs=getSharedPreferences("ledger_data",Context.MODE_PRIVATE);
        if(getIntent()!=null)
            ledgerType=getIntent().getIntExtra("BUYRId",1);
        ledgerTitle=BillRepository.getBuyerName(this,ledgerType);
        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException when the theme provides no action bar.
        Objects.requireNonNull(actionBar);
        ActivityHelper.setupActionBar(this,actionBar,"Ledger for "+ BillHelper.abbreviateText(ledgerTitle),true,false);
        headingView=findViewById(R.id.txtLedgerBuyHeading);
        addressView=findViewById(R.id.txtLedgerBuyAddr);
        entriesContainer=findViewById(R.id.layLedgerEntriesCont);
        LinearLayout addPaymentButton=findViewById(R.id.btnLedgerCreditEntry);
        addPaymentButton.setOnClickListener(new MultiActionClickListener(this,1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshLedger();
    }
}
