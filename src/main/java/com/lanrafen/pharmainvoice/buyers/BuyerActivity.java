/*
 * Shows a single buyer's screen. onCreate reads the buyer id from the launching intent and wires
 * the payment button. Each onResume reloads the buyer's name into the action bar and replays the
 * entry animations. The options menu either goes back or opens the buyer editor for the same id.
 * The id is read only in onCreate and is reused by onResume and the edit action.
 */
package com.lanrafen.pharmainvoice.buyers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewAnimations;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.EnterBuyerActivity;
import com.lanrafen.pharmainvoice.R;

import app.billing.BillHelper;
import data.BillRepository;
import helpers.ActivityHelper;
import app.listeners.BaseNavigationClickListener;

import java.util.Objects;

public class BuyerActivity extends BaseActivity {
    public static final int NONE = 0;
    public int buyerId;
    public LinearLayout makePaymentButton;
    public LinearLayout dueHolder;
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer);
        // Falls back to buyer id 1 when the intent has no "BUYRSelctd" extra.
        buyerId = getIntent().getIntExtra("BUYRSelctd", 1);
        LinearLayout transactionHistory = findViewById(R.id.layTransactionHis);
        TextView loadMoreText = findViewById(R.id.txtLoadMoreTrans);
        TextView dueHeadingText = findViewById(R.id.txtTransDueHeading);
        makePaymentButton = findViewById(R.id.btnMakeBuyrPayment);
        dueHolder=findViewById(R.id.layDueHolder);
        TextView billsNoText = findViewById(R.id.etBuyerBillsNoTransc);
        TextView dueTotalText = findViewById(R.id.txtBuyrDueTot);
        LinearLayout transactionsContainer = findViewById(R.id.layBuyrTransactionsContainer);
        // Click handling for the payment button goes to a shared navigation listener, which
        // receives this activity and the code 1.
        makePaymentButton.setOnClickListener(new BaseNavigationClickListener(this, 1));
    }
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_cus_menu, menu);
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The item is first mapped to an action code: 0 for Up/home, 1 for edit, and -1 for
        // anything else. The -1 code reaches the default branch, so the superclass handles items
        // this screen does not know.
        int action = -1;
        if (item.getItemId() == android.R.id.home) {
            action = 0;
        }
        if (item.getItemId() == R.id.action_cus_edit) {
            action = 1;
        }
        switch (action) {
            case 0:
                onBackPressed();
                return true;
            case 1:
                Intent intent = new Intent(BuyerActivity.this, EnterBuyerActivity.class);
                // Passes the id under the same key this screen reads, so the editor opens the
                // buyer shown here.
                intent.putExtra("BUYRSelctd", buyerId);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // This is done in onResume rather than onCreate, so a name changed in the editor appears
        // when the user comes back.
        final String name = BillHelper.abbreviateText(BillRepository.getBuyerName(this, buyerId));
        ActivityHelper.setupActionBar(this, Objects.requireNonNull(getSupportActionBar()), name, true, false);
        // Both panels are animated again on every resume, not just on the first display.
        ViewAnimations.slideOrPopIn(makePaymentButton,false,500,650);
        ViewAnimations.slideOrPopIn(dueHolder,true,200,650);
    }
}
