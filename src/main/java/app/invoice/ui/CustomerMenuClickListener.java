/*
 * Handles taps in the customer menu grid. The tapped cell's row and column pick an action for the
 * buyer held by the menu activity, which in most cases means starting another screen with that
 * buyer id as an extra.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import app.report.TransactionReport;
import com.lanrafen.pharmainvoice.EnterBillData;
import com.lanrafen.pharmainvoice.buyers.CustomerBillsListActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerMenuActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerPaymentsListActivity;
import com.lanrafen.pharmainvoice.buyers.CustomerTransactionsActivity;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

public final class CustomerMenuClickListener implements View.OnClickListener {
    public final int row, column;
    public final CustomerMenuActivity.MenuAdapter menu;
    public CustomerMenuClickListener(CustomerMenuActivity.MenuAdapter menu, int row, int column) {
        this.menu = menu;
        this.row = row;
        this.column = column;
    }
    @Override
    public final void onClick(View v) {
        // The key joins row and column, so row 2, column 1 becomes "2_1". A cell with no matching
        // case does nothing.
        switch (row + "_" + column) {
            case "1_0":
                // The entry screens also get -1 as the selected bill or payment, while the list
                // screens get only the buyer id.
                menu.activity.startActivity(new Intent(menu.context, EnterBillData.class).putExtra("billSelctd", -1).putExtra("BUYRSelctd", menu.activity.buyerId));
                break;
            case "1_1":
                menu.activity.startActivity(new Intent(menu.context, CustomerBillsListActivity.class).putExtra("BUYRId", menu.activity.buyerId));
                break;
            case "2_0":
                menu.activity.startActivity(new Intent(menu.context, PaymentMakeActivity.class).putExtra("paySelctd", -1).putExtra("BUYRSelctd", menu.activity.buyerId));
                break;
            case "2_1":
                menu.activity.startActivity(new Intent(menu.context, CustomerPaymentsListActivity.class).putExtra("BUYRId", menu.activity.buyerId));
                break;
            case "3_0":
                // This cell starts no screen. It asks TransactionReport to build a PDF for the
                // buyer, passing the "_MM_YY" argument.
                TransactionReport.generatePdf(menu.activity, menu.activity.buyerId, "_MM_YY");
                break;
            case "3_1":
                menu.activity.startActivity(new Intent(menu.context, CustomerTransactionsActivity.class).putExtra("BUYRSelctd", menu.activity.buyerId));
                break;
            default:
                break;
        }
    }
}
