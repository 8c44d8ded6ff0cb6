package app.listeners;

import android.view.View;

import com.lanrafen.pharmainvoice.ViewBillData;

/**
 * Only sets views on ViewBillData; every value it shows is passed in.
 */
public final class BillViewUpdater implements Runnable {

        public final ViewBillData billActivity;
        public final boolean enabled;
        public final boolean checked;
        public final String productName;
        public final String batchNo;
        public final String hsnCode;
        public final String packing;
        public final String mrp;

        public BillViewUpdater(ViewBillData viewBillData, boolean enabled, boolean checked, String productName, String batchNo, String hsnCode, String packing, String mrp) {
            this.billActivity = viewBillData;
            this.enabled = enabled;
            this.checked = checked;
            this.productName = productName;
            this.batchNo = batchNo;
            this.hsnCode = hsnCode;
            this.packing = packing;
            this.mrp = mrp;
        }

        @Override
        public void run() {
            this.billActivity.discountSpinner.setEnabled(enabled);
            this.billActivity.discountCheckBox.setChecked(enabled);
            this.billActivity.digitalSignCheckBox.setChecked(checked);
            this.billActivity.creditCashView.setText(productName);
            this.billActivity.dateView.setText(batchNo);
            this.billActivity.grandTotalView.setText(hsnCode);
            this.billActivity.productCountView.setText(packing);
            this.billActivity.customerView.setText(mrp);

            // The panel is shown only when the bill is not digitally signed. It is never hidden
            // here, so a panel shown earlier stays shown.
            if(!this.billActivity.isDigitalSigned){
                billActivity.discountPanel.setVisibility(View.VISIBLE);
            }
        }
}
