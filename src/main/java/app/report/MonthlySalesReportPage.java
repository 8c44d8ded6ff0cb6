/*
 * Draws report pages onto a Canvas at a vertical offset top, so one canvas can hold several pages
 * stacked. draw calls drawFrame for the shared layout, then adds the column heads and one row per
 * bill, 14 units apart. Each row reads the bill's number, date, cash or credit state and total
 * through BillHelper and BillAmounts. drawFrame is also used by PartyProductReportPage, which
 * passes its own title, row height and row count. The caller splits the bills into pages and
 * passes this page's slice, its 1-based page number, the page count and the period total worked
 * out beforehand.
 */
package app.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.billing.BillAmounts;
import app.billing.BillHelper;
import app.expiry.BillExpiryHelper;
import app.invoice.BillSettings;
import data.BillRepository;
import helpers.PrefsHelper;
import util.StringUtil;

import com.lanrafen.pharmainvoice.R;

import java.util.List;

/**
 * Draws one page of a party's sales report for the month (or year) kept in SP_REPORTS: one row
 * per bill, 32 rows a page, the period total on the last page. Laid out like SalesReportPage.
 */
public final class MonthlySalesReportPage {

    /**
     * Sets where each page's row numbers start. The caller's slices must use the same size for
     * numbering to run on without gaps, so page 2 starts at 33.
     */
    public static final int ROWS_PER_PAGE = 32;

    /**
     * totalAmount is printed only when page equals pages; on earlier pages it is passed along but
     * not drawn.
     */
    public static void draw(Context context, int buyerId, List<Integer> billIds, int page, int pages,
                            int totalAmount, Canvas canvas, int top) {
        // The table is sized for at least 8 rows of 14, so short pages keep the same box and
        // footer position.
        Paint paint = drawFrame(context, canvas, top, buyerId, "SALES", billIds.size(), 14, page, pages, totalAmount);
        // The document name is upper-cased once and used as the prefix of two column heads.
        String doc = BillSettings.getDocumentFileName(context, false, true, true).toUpperCase();
        canvas.drawText("NO.", 18, top + 82, paint);
        canvas.drawText(doc + " NO.", 44, top + 82, paint);
        canvas.drawText(doc + " DATE", 110, top + 82, paint);
        canvas.drawText("CASH / CREDIT", 190, top + 82, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("AMOUNT", 389, top + 82, paint);

        paint.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_medium));
        // rowY grows before each draw, so the first row lands at top + 98, just under the heads at
        // top + 82.
        int rowY = top + 84;
        for (int i = 0; i < billIds.size(); i++) {
            int billId = billIds.get(i);
            rowY += 14;
            paint.setTextAlign(Paint.Align.LEFT);
            // Row numbers continue from the previous pages.
            canvas.drawText(String.valueOf((page - 1) * ROWS_PER_PAGE + i + 1), 18, rowY, paint);
            canvas.drawText(String.valueOf(BillHelper.getBillNo(context, billId)), 44, rowY, paint);
            canvas.drawText(BillHelper.getBillDateFormatted(context, billId), 110, rowY, paint);
            canvas.drawText(BillHelper.isBillCredit(context, billId) ? "CREDIT" : "CASH", 190, rowY, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            // Each bill total is rounded to a whole number before grouping, so 1234.5 is passed as
            // 1235. The row figures can therefore differ by rounding from the total the caller
            // passed.
            canvas.drawText(BillSettings.getCurrencyPrefix(context)
                    + BillHelper.formatGroupedNumber(Math.round(BillAmounts.getBillTotal(context, billId))) + "/-", 389, rowY, paint);
        }
        // The placeholder sits four rows down the empty table, at top + 150, centred at x 200.
        if (billIds.isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No Invoices / Bills", 200, top + 94 + 14 * 4, paint);
        }
    }

    /**
     * Draws what every party report page shares: title, party and period, the business block,
     * the header and table boxes for the given row count and height, the total on the last page
     * and the "Page x of y" footer. Returns a bold 8-point left-aligned paint for the column heads.
     */
    static Paint drawFrame(Context context, Canvas canvas, int top, int buyerId, String title, int rows,
                           int rowHeight, int page, int pages, int totalAmount) {
        Typeface regular = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Typeface bold = ResourcesCompat.getFont(context, R.font.roboto_bold);
        // Month 0 selects the annual wording; any other value is turned into text and passed to
        // getMonthName.
        int month = PrefsHelper.getPrefs(context, "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH", 0);
        // The stored year is an offset added to 2015, so the default 0 prints 2015 itself.
        int year = 2015 + PrefsHelper.getPrefs(context, "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0);

        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(bold);
        paint.setTextSize(16f);
        paint.setColor(ContextCompat.getColor(context, R.color.logoGreenColor));
        // The heading joins PARTY, ANNUAL or MONTHLY and the caller's title, for example PARTY
        // MONTHLY SALES.
        canvas.drawText("PARTY " + (month == 0 ? "ANNUAL " : "MONTHLY ") + title, 22, top + 32, paint);

        paint.setTypeface(regular);
        paint.setTextSize(10f);
        paint.setColor(ContextCompat.getColor(context, R.color.black));
        String name = BillRepository.getBuyerName(context, buyerId);
        // Names longer than 24 characters are passed through StringUtil.truncate and then marked
        // with three dots.
        if (name.length() > 24) name = StringUtil.truncate(name, 0) + "...";
        canvas.drawText("PARTY : " + name, 22, top + 48, paint);
        canvas.drawText(month == 0 ? "YEAR : " + year : "MONTH : " + BillHelper.getMonthName("" + month) + ", " + year,
                22, top + 63, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(9f);
        // Business details are right-aligned to x 389, the right edge used by every AMOUNT column.
        canvas.drawText("(" + BillSettings.getFixedDistributors(context) + ")", 389, top + 40, paint);
        canvas.drawText(BillSettings.getFixedAddress1(context), 389, top + 52, paint);
        canvas.drawText(BillSettings.getFixedAddress2(context), 389, top + 64, paint);
        paint.setTypeface(bold);
        paint.setTextSize(8f);
        // The business name is drawn last, in bold at 8 points, but sits highest on the page, at
        // top + 28.
        canvas.drawText(BillSettings.getFixedEntreprize(context), 389, top + 28, paint);

        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(0.75f);
        BillExpiryHelper.drawBox(borderPaint, canvas, 0, top, 14, 392, 14, 86);
        // The table box height is 90 + rowHeight * max(rows, 8): for 32 rows of 14 that is 538,
        // and any page of 8 or fewer rows gets 202.
        BillExpiryHelper.drawBox(borderPaint, canvas, 0, top, 14, 392, 70, 90 + rowHeight * Math.max(rows, 8));

        // The footer sits one row below the table: with 32 rows of 14 it is at top + 94 + 14 * 33
        // = top + 556.
        int footerY = top + 94 + rowHeight * (Math.max(rows, 8) + 1);
        Paint footerPaint = new Paint();
        footerPaint.setTypeface(bold);
        // Only the last page draws the period total, at 14 points, right-aligned beside its label.
        if (page == pages) {
            footerPaint.setTextSize(14f);
            footerPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText("TOTAL : ", 280, footerY, footerPaint);
            canvas.drawText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(totalAmount) + "/-",
                    389, footerY, footerPaint);
        }
        // The same paint is switched to small left-aligned text for the page count, whether or not
        // the total was drawn.
        footerPaint.setTypeface(regular);
        footerPaint.setTextSize(7f);
        footerPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("Page " + page + " of " + pages, 14, footerY, footerPaint);

        // Left alignment must be set again here because the business block switched it to right;
        // the bold 8-point setting carries over.
        paint.setTextAlign(Paint.Align.LEFT);
        return paint;
    }
}
