/*
 * Draws one page of a per-product sales report onto an Android Canvas and computes the report's
 * rounded total. Each InvoiceLine pairs an invoice id with an item id, and both methods use that
 * pair to read the row's stored amount, GST percent, discount and other bill fields.
 * drawSalesReport lays out a header from the report and bill settings, column headings, two boxes,
 * one row per line, the total on the last page only, and a page footer, all shifted down by top.
 * The report's month and year come from the SP_REPORTS preferences, not from the arguments.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.billing.BillHelper;
import app.bills.ui.BillPrefs;
import data.BillRepository;
import app.expiry.BillExpiryHelper;
import app.invoice.BillSettings;
import app.product.ui.ProductRegistry;
import helpers.PrefsHelper;
import util.StringUtil;

import com.lanrafen.pharmainvoice.R;

import db.GstRateLookup;

import java.util.List;

public final class SalesReportPage {

    /**
     * Key to one product row of one stored bill; every value on a report row is looked up by this
     * pair.
     */
    public static final class InvoiceLine {
        public int itemId;
        public int invoiceId;

        /**
         * The constructor takes the invoice id first, the reverse of the field order, so callers
         * must pass (invoiceId, itemId).
         */
        public InvoiceLine(int invoiceId, int itemId) {
            this.itemId = itemId;
            this.invoiceId = invoiceId;

        }
    }

    /**
     * The report's total: its lines' amounts as the AMOUNT column shows them (GST added on a GST
     * bill, else less the bill discount when the bill has one), rounded.
     */
    public static int getTotal(Context context, List<InvoiceLine> lines) {
        // Summed as a float and rounded once at the end, so rounding on each line does not build
        // up.
        float total = 0;
        for (InvoiceLine line : lines) {
            // The stored amount is a string; a non-numeric value makes Float.parseFloat throw
            // NumberFormatException and the whole total fails.
            float amount = Float.parseFloat(BillPrefs.getProdAmount(context, line.invoiceId, line.itemId));
            if (BillHelper.isGstBill(context, line.invoiceId)) {
                // The looked-up rate is applied as a percentage: amount 200 at rate 12 adds 24,
                // giving 224.
                total += amount + GstRateLookup.getRate(BillPrefs.getProdIgstPercent(context, line.invoiceId, line.itemId)) * amount / 100;
            } else {
                // The bill discount is also a percentage, taken off the line amount: amount 200
                // with discount 10 adds 180; bills that need no discount add the amount unchanged.
                total += BillHelper.needsBillDiscount(context, line.invoiceId)
                        ? amount - BillHelper.getBillDiscount(context, line.invoiceId) / (float) 100 * amount : amount;
            }
        }
        // Math.round rounds a half up, so 224.5 becomes 225.
        return Math.round(total);
    }

    public static void drawSalesReport(final Context context, int productId,
                                       final List<InvoiceLine> lines, int page,
                                       int totalPages, int totalAmount, Canvas canvas,
                                       int top) {

        Typeface regular = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Typeface bold = ResourcesCompat.getFont(context, R.font.roboto_bold);

        Paint headerPaint = new Paint();
        headerPaint.setTextAlign(Paint.Align.LEFT);
        headerPaint.setTypeface(bold);
        headerPaint.setTextSize(16f);
        headerPaint.setColor(ContextCompat.getColor(context, R.color.logoGreenColor));
        // A stored month of 0 (also the default when none is saved) means the whole year; any
        // other value is passed to BillHelper.getMonthName as a string.
        String month = "" + PrefsHelper.getPrefs(context,
                "SP_REPORTS").getInt("MONTHLY_REPORTS_MONTH",
                0);

        // The stored year is an offset that is added to 2015 before it is printed.
        String year = String.valueOf(PrefsHelper.getPrefs(
                context,
                "SP_REPORTS").getInt("MONTHLY_REPORTS_YEAR", 0) + 2015);
        boolean annual = month.equals("0");
        canvas.drawText("PRODUCT " + (annual ? "ANNUAL" : "MONTHLY") + " SALES", 22, top + 28 +
                4, headerPaint);

        headerPaint.setTypeface(regular);
        headerPaint.setTextSize(8f);
        headerPaint.setColor(ContextCompat.getColor(context, R.color.black));
        headerPaint.setTextSize(10f);
        canvas.drawText("PRODUCT NAME : " + (ProductRegistry
                .getProductName(context, productId)), 22, top + 28 +
                20, headerPaint);
        String monthLabel = (month.equals("0") ? "January to December" :
                BillHelper.getMonthName(month)) + ", " + year;
        // The month label is only printed for monthly reports; annual reports print just the year.
        canvas.drawText(annual ? "YEAR : " + year : "MONTH : " + monthLabel, 22, top + 28 +
                20 +
                15, headerPaint);

        // Right-aligned text is anchored at x = 389, ten units in from 399; every later
        // right-aligned item, including each row's amount, uses the same anchor.
        headerPaint.setTextAlign(Paint.Align.RIGHT);
        headerPaint.setTextSize(9f);
        canvas.drawText("(" + BillSettings
                .getFixedDistributors(context) + ")", 399 - 10,
                top + 28 + 12, headerPaint);

        canvas.drawText(BillSettings.getFixedAddress1(context), 399 - 10, top + 28 + 12 + 12,
                headerPaint);
        canvas.drawText(BillSettings.getFixedAddress2(context), 399 - 10, top +
                28 + 12 + 12 + 12, headerPaint);


        headerPaint.setTypeface(bold);
        headerPaint.setTextSize(8f);
        // The business name is drawn last but sits highest, at top + 28, above the distributors
        // line at top + 40 and the two address lines at top + 52 and top + 64.
        canvas.drawText(BillSettings.getFixedEntreprize(context), 399 - 10, top + 28 +
                0, headerPaint);


        // Column headings share the baseline top + 82; the x positions here are the ones each row
        // reuses for its values.
        canvas.drawText("AMOUNT", 399 - 10, top + 28 + 40 + 14, headerPaint);

        headerPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("NO", 18, top + 28 + 40 + 14,
                headerPaint);
        canvas.drawText("INV.", 32, top + 28 + 40 + 14, headerPaint);
        canvas.drawText("DATE", 56, top + 28 + 40 + 14, headerPaint);
        canvas.drawText("BATCH", 94, top + 28 + 40 + 14,
                headerPaint);
        canvas.drawText("EXP.", 127, top + 28 + 40 + 14, headerPaint);
        canvas.drawText("PARTY", 156, top + 28 + 40 + 14,
                headerPaint);
        canvas.drawText("QTY", 224, top + 28 + 40 + 14, headerPaint);
        canvas.drawText("RATE", 256, top + 28 + 40 + 14,
                headerPaint);
        canvas.drawText("DISC.", 294, top + 28 + 40 + 14, headerPaint);

        canvas.drawText("GST", 324, top + 28 + 40 + 14,
                headerPaint);
        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(0.75f);

        BillExpiryHelper.drawBox(borderPaint, canvas, 0, top, 14,
                392, 14,
                86);
        // The row box's last argument grows 16 per line but counts at least 8 lines, so a short
        // page still keeps room for eight rows.
        BillExpiryHelper.drawBox(borderPaint, canvas, 0, top, 14,
                392, 70,
                90 + 16 * (Math.max(lines.size(), 8)));

        // Rows use their own Paint so the header's size, colour and alignment changes do not carry
        // into them.
        Typeface rowRegular = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Typeface rowBold = ResourcesCompat.getFont(context, R.font.roboto_bold);


        Paint rowPaint = new Paint();
        rowPaint.setTypeface(rowRegular);


        if (lines.size() > 0) {
            int rowNumber = 0;

            int rowTop = top;

            for (InvoiceLine entry : lines) {
                rowPaint.setTextSize(8f);

                // The offset is raised before drawing, so the first row's baseline is top + 16 +
                // 84 = top + 100 and each later row sits 16 lower.
                rowTop += 16;
                // row numbers continue from the previous pages, 26 rows per page
                rowNumber = rowNumber == 0 ? (page - 1) *
                        26 : rowNumber;
                // On page 3 the first row starts from (3 - 1) * 26 = 52 and is numbered 53.
                rowNumber++;

                InvoiceLine line = entry;

                int invoiceId = line.invoiceId;
                int itemId = line.itemId;

                // The amount column leaves rowPaint right-aligned, so alignment is reset to LEFT
                // at the start of each row.
                rowPaint.setTextAlign(Paint.Align.LEFT);
                float lineY = rowTop + 84;
                canvas.drawText(String.valueOf(rowNumber), 18, lineY, rowPaint);

                canvas.drawText(String.valueOf(BillHelper.getBillNo(context, invoiceId)),
                        32, lineY, rowPaint);

                canvas.drawText(BillHelper.getBillDateFormatted(context,
                        invoiceId), 56,
                        lineY, rowPaint);

                canvas.drawText(BillPrefs.getProdBatch(context, invoiceId, itemId), 94,
                        lineY, rowPaint);

                // a typed expiry comes first, as on the bill and its PDFs
                SharedPreferences billPrefs = PrefsHelper.getPrefs(context, "SP_BILLS");
                // The stored key joins invoice and item ids: invoice 7, item 2 reads
                // "bill_data7_2prodexp".
                String expiry = BillExpiryHelper.hasStoredExpiry(billPrefs, invoiceId, itemId)
                        ? billPrefs.getString("bill_data" + invoiceId + "_" + itemId + "prodexp", "") : BillExpiryHelper.getProdExpiry(context,
                        invoiceId, itemId);
                // An expiry longer than 5 characters is drawn at size 6 to fit its column, then
                // the size goes back to 8.
                if (expiry.length() > 5) {
                    rowPaint.setTextSize(6f);
                }
                canvas.drawText(expiry, 127, lineY, rowPaint);
                rowPaint.setTextSize(8f);

                String name =
                        BillRepository.getBuyerName(context,
                                BillHelper.getBillBuyerId(context, invoiceId));

                // long party names are split over two lines
                if (name.length() > 12) {
                    rowPaint.setTextSize(7f);
                    // The first line keeps 12 characters plus a hyphen; the second line starts
                    // with a hyphen and gets "..." when what remains is 12 or more characters.
                    String firstPart = name.substring(0, 12) + "-";
                    String rest = StringUtil.remainder(name, 12);
                    String secondPart = "-" + rest + (rest.length() >= 12 ? "..." : "");


                    // The two lines at rowTop + 80 and rowTop + 86 straddle the row baseline at
                    // rowTop + 84; a short name sits just above it at rowTop + 83.
                    canvas.drawText(firstPart, 156, rowTop + 80, rowPaint);
                    canvas.drawText(secondPart, 156, rowTop + 86, rowPaint);


                } else {
                    rowPaint.setTextSize(7f);
                    canvas.drawText(name, 156, rowTop + 83, rowPaint);
                }

                rowPaint.setTextSize(8f);


                String qty =
                        BillPrefs.getProdQty(context, invoiceId, itemId);

                String freeQty = BillPrefs.getProdFreeQty(context,
                        invoiceId, itemId);

                // A free quantity is appended with a plus sign unless it is "0": quantity 10 with
                // 2 free prints "10+2".
                String qtyText = new StringBuilder().append(qty).append(freeQty
                        .equals("0") ? "" : "+" + freeQty).toString();
                // Quantity text longer than 6 characters shrinks to size 6.
                if (qtyText.length() > 6) {
                    rowPaint.setTextSize(6f);
                }

                canvas.drawText(qtyText, 224, lineY, rowPaint);

                rowPaint.setTextSize(8f);

                canvas.drawText(BillHelper.formatAmount(Float.parseFloat(BillPrefs.getRate
                                (context, invoiceId,
                                        itemId))), 256, lineY,
                        rowPaint);

                float amount =
                        Float.parseFloat(BillPrefs.getProdAmount(context,
                                invoiceId, itemId));

                String amountText;
                if (BillHelper.isGstBill(context, invoiceId)) {

                    // On a GST bill the discount column shows the item's own discount, not the
                    // bill discount.
                    String disc = BillHelper.formatAmount(Float.parseFloat(BillPrefs.getProdIndiDisc(context, invoiceId, itemId)));

                    if (disc.length() > 4) {
                        rowPaint.setTextSize(6f);
                    }

                    canvas.drawText(disc, 294, lineY, rowPaint);
                    rowPaint.setTextSize(8f);
                    // The same percentage rule as getTotal: amount 200 at rate 12 gives a GST
                    // amount of 24.
                    float gstAmount = (GstRateLookup.getRate(BillPrefs.getProdIgstPercent(context,
                            invoiceId, itemId))) * amount / 100;

                    String gstText =
                            BillHelper.formatAmount
                                    (gstAmount);
                    if (gstText.length() > 4) {
                        rowPaint.setTextSize(6f);
                    }

                    canvas.drawText
                            (gstText, 324, lineY, rowPaint);
                    rowPaint.setTextSize(8f);

                    rowPaint.setTextAlign(Paint.Align.RIGHT);
                    // The amount column shows the amount with GST added, between the currency
                    // prefix and a trailing "/-".
                    amountText = BillSettings.getCurrencyPrefix(context) +
                            BillHelper.formatAmount(amount
                                    + gstAmount) + "/" + "-";


                } else {

                    // Non-GST rows leave the GST column empty.
                    canvas.drawText("", 324, lineY, rowPaint);

                    amount = Float.parseFloat(BillPrefs.getProdAmount
                            (context,
                                    invoiceId,
                                    itemId));

                    if (!BillHelper.needsBillDiscount(context, invoiceId)) {

                        // Bills that need no discount show a formatted zero in the discount column
                        // and the plain amount.
                        String disc = BillHelper.formatAmount(0);


                        canvas.drawText(disc, 294, lineY, rowPaint);

                        rowPaint.setTextAlign(Paint.Align.RIGHT);
                        amountText = BillSettings.getCurrencyPrefix(context) +
                                BillHelper.formatAmount
                                        (amount) + "/" + "-";

                    } else {
                        float discountPercent = BillHelper.getBillDiscount(context, invoiceId);

                        // The bill discount is a percentage of this line's amount: amount 500 at 5
                        // gives 25, so the row shows 475.
                        float discAmount = discountPercent / (float) 100 * amount;

                        String disc = BillHelper.formatAmount(discAmount);

                        if (disc.length() > 4) {
                            rowPaint.setTextSize(6f);
                        }

                        canvas.drawText(disc, 294, lineY, rowPaint);
                        rowPaint.setTextSize(8f);

                        rowPaint.setTextAlign(Paint.Align.RIGHT);
                        amountText = BillSettings.getCurrencyPrefix(context) +
                                BillHelper.formatAmount(amount
                                        - discAmount) + "/" +
                                "-";

                    }
                }

                // Amounts are drawn at size 7 so longer totals fit inside the right edge.
                rowPaint.setTextSize(7f);
                canvas.drawText(amountText, 399 - 10, lineY, rowPaint);

            }
        } else {

            rowPaint.setTextAlign(Paint.Align.CENTER);
            // With no lines, the message is centred at x = 180 and y = top + 94 + 16 * 4 = top +
            // 158.
            canvas.drawText("No Invoices / Bills", 180, top + 94 + 16 * Math
                    .max(lines.size(), 4), rowPaint);
        }


        // The total appears only on the last page; totalAmount is printed as given and not added
        // up from this page's lines.
        if (page == totalPages) {

            rowPaint.setTypeface(rowBold);

            rowPaint.setTextSize(14f);
            rowPaint.setTextAlign(Paint.Align.RIGHT);


            // The total sits one row below the eight-row minimum: with 5 lines its baseline is top
            // + 94 + 16 * 9 = top + 238.
            canvas.drawText("TOTAL : ",
                    280, top + 94 + 16 * (Math
                            .max(lines.size(), 8) + 1),
                    rowPaint);
            canvas.drawText(BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(totalAmount) + "/-",
                    399 - 10, top + 94 + 16 * (Math.max(lines.size(), 8) + 1), rowPaint);
        }

        Typeface footerFont = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Paint footerPaint = new Paint();
        footerPaint.setTypeface(footerFont);
        footerPaint.setTextSize(7f);
        footerPaint.setTextAlign(Paint.Align.LEFT);
        // The page label is 10 units above the credit line, and both follow the same row count as
        // the total.
        canvas.drawText("Page " + page + " of " + totalPages, 14, top + 84 + 16 * (Math.max(lines
                .size(), 8) + 1), footerPaint);


        canvas.drawText("Made with PHARMOICE app",
                14, top + 94 + 16 * (Math.max(lines
                .size(), 8) + 1), footerPaint);

    }

}
