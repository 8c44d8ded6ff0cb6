/*
 * Draws one party product page through the shared frame of MonthlySalesReportPage, using rows 10
 * units apart and eight columns. Each line names a bill and a product row in it. The row's
 * description, batch, quantities, rate and amount come from BillPrefs, and the bill number and
 * date from BillHelper. The caller slices lines into pages of ROWS_PER_PAGE and passes the period
 * total.
 */
package app.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import util.StringUtil;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

/**
 * Draws one page of a party's product sales report for the period kept in SP_REPORTS: one row per
 * product line of the party's bills, 44 rows a page, the period total on the last page.
 */
public final class PartyProductReportPage {

    /**
     * Also the base of the running row number, so page 2 starts at 45; the caller's slices must
     * use this size.
     */
    public static final int ROWS_PER_PAGE = 44;

    /**
     * One product line: the bill and the row in it.
     */
    public static final class PartyProductLine {
        /**
         * Not final, so a line object can be pointed at another bill or row after it is made.
         */
        public int invoiceId;
        public int itemId;

        public PartyProductLine(int invoiceId, int itemId) {
            this.invoiceId = invoiceId;
            this.itemId = itemId;
        }
    }

    public static void draw(Context context, int buyerId, List<PartyProductLine> lines, int page, int pages,
                            int total, Canvas canvas, int top) {
        // With rows 10 apart, the table box is at least 170 high, and 44 rows make it 530.
        Paint paint = MonthlySalesReportPage.drawFrame(context, canvas, top, buyerId, "PRODUCT SALES", lines.size(), 10,
                page, pages, total);
        canvas.drawText("NO.", 18, top + 82, paint);
        canvas.drawText("INV.", 38, top + 82, paint);
        canvas.drawText("DATE", 62, top + 82, paint);
        canvas.drawText("PRODUCT", 100, top + 82, paint);
        canvas.drawText("BATCH", 206, top + 82, paint);
        canvas.drawText("QTY", 256, top + 82, paint);
        canvas.drawText("RATE", 296, top + 82, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("AMOUNT", 389, top + 82, paint);

        // Rows switch to the regular face at 7 points, smaller than the 8-point bold heads.
        paint.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
        paint.setTextSize(7f);
        // rowY grows before each draw, so the first row lands at top + 96.
        int rowY = top + 86;
        for (int i = 0; i < lines.size(); i++) {
            int billId = lines.get(i).invoiceId;
            int row = lines.get(i).itemId;
            rowY += 10;
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf((page - 1) * ROWS_PER_PAGE + i + 1), 18, rowY, paint);
            canvas.drawText(String.valueOf(BillHelper.getBillNo(context, billId)), 38, rowY, paint);
            canvas.drawText(BillHelper.getBillDateFormatted(context, billId), 62, rowY, paint);
            // The description passes through StringUtil.truncate before being drawn at x 100.
            canvas.drawText(StringUtil.truncate(BillPrefs.getProdDesc(context, billId, row), 0), 100, rowY, paint);
            canvas.drawText(BillPrefs.getProdBatch(context, billId, row), 206, rowY, paint);
            // A free quantity of "0" is hidden. Otherwise it follows the sold quantity, so 10 sold
            // with 2 free shows as 10+2.
            String freeQty = BillPrefs.getProdFreeQty(context, billId, row);
            canvas.drawText(BillPrefs.getProdQty(context, billId, row) + (freeQty.equals("0") ? "" : "+" + freeQty), 256, rowY, paint);
            canvas.drawText(BillPrefs.getRate(context, billId, row), 296, rowY, paint);
            // GST bills carry the tax-inclusive amount and a bill discount comes off, as on the bill
            // screen, so that the lines add up to the total.
            float amount = Float.parseFloat(BillHelper.isGstBill(context, billId)
                    ? BillPrefs.getProdFinalAmount(context, billId, row) : BillPrefs.getProdAmount(context, billId, row));
            // The stored amount must parse as a number, or Float.parseFloat throws
            // NumberFormatException and the page stops drawing. The discount is a percentage of
            // the line: 200 with a discount of 10 gives 200 - 10 / 100 * 200 = 180.
            if (BillHelper.needsBillDiscount(context, billId)) {
                amount -= BillHelper.getBillDiscount(context, billId) / 100F * amount;
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            // Unlike the monthly page, amounts go through formatAmount without rounding and
            // without a currency prefix.
            canvas.drawText(BillHelper.formatAmount(amount), 389, rowY, paint);
        }
        // The empty placeholder sits four 10-unit rows down, at top + 134.
        if (lines.isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No Invoices / Bills", 200, top + 94 + 10 * 4, paint);
        }
    }
}
