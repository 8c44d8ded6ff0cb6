/*
 * Builds a PDF statement of the payments and bills recorded for one buyer, saves it to the app's
 * external Documents folder and then opens it in PdfView. generatePdf merges the buyer's payment
 * and bill keys, sorts them newest first and computes the amount still due. It then splits the
 * keys into pages of 32, calling drawPage once per page, or twice on one page for short lists.
 * drawPage lays out the header, column titles, one row per key and the footer, shifting everything
 * down by its offset. Keys are colon-separated strings that start with a six-character yymmdd
 * date, and their second part is "p" for payments.
 */
package app.report;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lanrafen.pharmainvoice.R;

import app.billing.BillAmounts;
import app.billing.BillHelper;

import app.bills.ui.BillUtils;

import app.invoice.BillSettings;
import app.invoice.storage.InvoiceStorage;
import app.invoice.ui.BuyerBillUtils;

import data.BillRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.expiry.BillExpiryHelper;

import helpers.PrefsHelper;
import util.StringUtil;

public final class TransactionReport {

    /**
     * With buyerId 7 and suffix "a" the file is customer_transactions_7_a.pdf. The context must be
     * an Activity, because it is cast for the permission request below.
     */
    public static void generatePdf(Context context, int buyerId, String suffix) {
        String fileName = "customer_transactions_" + buyerId + "_" + suffix;

        SharedPreferences prefs = PrefsHelper.getPrefs(context, "SP_REPORTS");
        int month = prefs.getInt("MONTHLY_REPORTS_MONTH", 0);

        SharedPreferences prefs2 = PrefsHelper.getPrefs(context, "SP_REPORTS");
        int year = prefs2.getInt("MONTHLY_REPORTS_YEAR", 0);

        // The payment key list is extended in place with the bill keys, so the list returned by
        // getPaymentKeys must accept add.
        List transactionKeys = BuyerBillUtils.getPaymentKeys(context, buyerId);
        List billList = BuyerBillUtils.getBillKeys(context, buyerId);

        for (Object item : billList) {
            transactionKeys.add(item);
        }

        // Descending string order puts the newest date first because every key begins with its
        // yymmdd date; keys with equal dates are ordered by the rest of the string.
        Collections.sort(transactionKeys, Collections.reverseOrder());

        int totalBillAmount = 0;
        String buyerBillIds = BuyerBillUtils.getBuyerBillIdsString(context, buyerId);

        // Splitting an empty string would yield one empty id, so an empty id string is skipped and
        // the bill total stays 0.
        if (!buyerBillIds.equals("")) {
            String[] billIdArr = buyerBillIds.split(",");
            List<String> billIds = new ArrayList<>(Arrays.asList(billIdArr));
            totalBillAmount = BillAmounts.getBillsTotal(context, billIds);
        }

        int totalPaidAmount = 0;
        for (int billId : BuyerBillUtils.findBillsOfBuyer(context, buyerId)) {
            totalPaidAmount += InvoiceStorage.getPayAmount(context, billId);
        }

        // Bills of 5000 with 3500 paid give 1500. The result is negative when more was paid than
        // billed.
        int dueAmount = totalBillAmount - totalPaidAmount;
        int listSize = transactionKeys.size();
        int pageCount;
        // Ceiling division into pages of 32: 64 keys give 2 pages, and 70 keys give 2 full pages
        // plus 6 left over, so 3.
        pageCount = listSize / 32;
        if (listSize % 32 != 0) {
            pageCount += 1;
        }

        PdfDocument pdfDocument = new PdfDocument();
        int pageSmall = 1;
        Typeface tf = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Paint mPaint = new Paint();
        mPaint.setTypeface(tf);
        mPaint.setTextSize(7);

        // All pages share this 408 by 570 point page info.
        PdfDocument.PageInfo.Builder pageInfoBuilder = new PdfDocument.PageInfo.Builder(408, 570, pageSmall);
        PdfDocument.PageInfo pageInfo = pageInfoBuilder.create();

        // Fewer than 12 keys are drawn twice on one page, at offset 0 and at offset 285 (half the
        // 570-point height), with a divider between. Both copies are page 1 of 1, so both show the
        // due amount. With 11 keys the first copy's lowest line is at (11+1)*14+94 = 262, above
        // the second copy's start at 285.
        if (listSize < 12) {
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            canvas.setDensity(72);
            drawPage(context, buyerId, transactionKeys, 1, 1, dueAmount, canvas, 0);
            BillExpiryHelper.drawDivider(canvas);
            drawPage(context, buyerId, transactionKeys, 1, 1, dueAmount, canvas, 285);
            pdfDocument.finishPage(page);
        } else {
            for (int i = 0; i < pageCount; i++) {
                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();
                canvas.setDensity(72);
                ArrayList<String> pageKeys = new ArrayList<>();
                // Takes keys from i*32 up to the list end; for 70 keys the third page (i = 2) gets
                // keys 64 to 69.
                for (int j = i * 32; j < (i + 1) * 32 && j < listSize; j++) {
                    pageKeys.add((String) transactionKeys.get(j));
                }
                drawPage(context, buyerId, pageKeys, i + 1, pageCount, dueAmount, canvas, 0);
                pdfDocument.finishPage(page);
            }
        }

        // The permission request is only started here and is not waited for. The file goes to the
        // app's own external Documents directory.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        File pdfFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".pdf");

        // On a write error the message is shown, the document is still closed and the viewer is
        // not opened.
        boolean written = true;
        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            written = false;
        }

        pdfDocument.close();

        Handler handler = new Handler(Looper.getMainLooper());
        // Opens the viewer 200 ms later on the main thread, with the name lacking its .pdf
        // extension.
        if (written) handler.postDelayed(new OpenPdfAction(context, fileName), 200L);
    }

    /**
     * Draws one copy of the report onto the canvas, adding offset to every y coordinate so that
     * two copies can share a page. A row is drawn for every key given, so callers pass at most 32.
     * pageNumber and totalPages fill the footer, and dueAmount is drawn only when they are equal.
     */
    public static void drawPage(Context context, int buyerId, List transactionList, int pageNumber, int totalPages, int dueAmount, Canvas canvas, int offset) {
        Typeface robotoMedium = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Typeface robotoBold = ResourcesCompat.getFont(context, R.font.roboto_bold);
        Paint paint = new Paint();

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(robotoBold);
        paint.setTextSize(14);
        int green = ContextCompat.getColor(context, R.color.logoGreenColor);
        paint.setColor(green);

        SharedPreferences prefs1 = PrefsHelper.getPrefs(context, "SP_REPORTS");
        String reportType = "" + prefs1.getInt("MONTHLY_REPORTS_MONTH", 0);

        SharedPreferences prefs2 = PrefsHelper.getPrefs(context, "SP_REPORTS");
        String reportYear = "" + (prefs2.getInt("MONTHLY_REPORTS_YEAR", 0) + 2015);

        canvas.drawText("TRANSACTIONS", 22, 32 + offset, paint);

        paint.setTypeface(robotoMedium);
        paint.setTextSize(8);
        int black = ContextCompat.getColor(context, R.color.black);
        paint.setColor(black);

        String buyerName = BillRepository.getBuyerName(context, buyerId);
        if (buyerName.length() > 24) {
            buyerName = StringUtil.truncate(buyerName, 0) + "...";
        }

        canvas.drawText("PARTY : " + buyerName, 22, 50 + offset, paint);
        canvas.drawText("ALL TRANSACTIONS WITH THE PARTY", 22, 63 + offset, paint);

        paint.setTextAlign(Paint.Align.RIGHT);

        // Company details are right-aligned to end at x = 389. The company name is drawn last
        // because it switches to the bold face, at the top (y = 28).
        String fixedDistributors = "(" + BillSettings.getFixedDistributors(context) + ")";
        String fixedAddress1 = BillSettings.getFixedAddress1(context);
        String fixedAddress2 = BillSettings.getFixedAddress2(context);
        String fixedEntreprize = BillSettings.getFixedEntreprize(context);

        canvas.drawText(fixedDistributors, 389, 40 + offset, paint);
        canvas.drawText(fixedAddress1, 389, 52 + offset, paint);
        canvas.drawText(fixedAddress2, 389, 64 + offset, paint);

        paint.setTypeface(robotoBold);
        canvas.drawText(fixedEntreprize, 389, 28 + offset, paint);

        paint.setTextAlign(Paint.Align.LEFT);

        String documentFileName = BillSettings.getDocumentFileName(context, false, true, true);
        // A null or empty document name leaves the headers as " DATE", " NO." and " TOTAL";
        // otherwise the name is upper-cased and used as a prefix.
        if (TextUtils.isEmpty(documentFileName)) {
            documentFileName = "";
        } else {
            documentFileName = documentFileName.toUpperCase();
        }

        String dateHeader = documentFileName + " DATE";
        // Column x positions 24, 93, 155, 230 and 310 are reused by the row draws below, so moving
        // a header means moving the matching row text.
        canvas.drawText(dateHeader, 24, 81 + offset, paint);
        canvas.drawText(documentFileName + " NO.", 93, 81 + offset, paint);

        canvas.drawText(documentFileName + " TOTAL", 155, 81 + offset, paint);
        canvas.drawText("PAYMENT DATE", 230, 81 + offset, paint);
        canvas.drawText("PAYMENT AMOUNT", 310, 81 + offset, paint);

        int transactionCount = transactionList.size();

        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(0.75f);

        BillExpiryHelper.drawBox(borderPaint, canvas, 0, offset, 14, 392, 14, 86);
        // The table box reserves room for at least 8 rows: 3 keys give a height argument of
        // 8*14+90 = 202, and 20 keys give 370.
        BillExpiryHelper.drawBox(borderPaint, canvas, 0, offset, 14, 392, 70, Math.max(transactionCount, 8) * 14 + 90);

        Typeface robotoMedium2 = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Typeface robotoBold2 = ResourcesCompat.getFont(context, R.font.roboto_bold);
        Paint paint2 = new Paint();
        paint2.setTypeface(robotoMedium2);
        paint2.setTextAlign(Paint.Align.LEFT);
        paint2.setTextSize(9);

        // rowY advances by 14 before each row and text sits at rowY+84. With offset 0 the first
        // baseline is 98 and the 32nd is 532.
        int rowY = offset;

        for (Object transactionObj : transactionList) {
            String transactionStr = (String) transactionObj;
            rowY += 14;

            // Each key needs at least three colon-separated parts, the third being a numeric id. A
            // shorter key or a non-numeric id throws here, and any second part other than "p" is
            // treated as a bill.
            String[] parts = transactionStr.split(":");
            if (parts[1].equals("p")) {
                // Payment
                int paymentId = Integer.parseInt(parts[2]);
                int amount = InvoiceStorage.getPayAmount(context, paymentId);
                String amountStr = BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(amount) + "/-";

                String dateKey = parts[0];
                char[] dateChars = dateKey.toCharArray();
                try {
                    // Rebuilds the yymmdd prefix as dd/mm/20yy. If the prefix is shorter than six
                    // characters the exception leaves dateKey as the raw prefix, which is then
                    // passed to normalizeDate.
                    dateKey = "" + dateChars[4] + dateChars[5] + "/" + dateChars[2] + dateChars[3] + "/20" + dateChars[0] + dateChars[1];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String billDate = BillHelper.normalizeDate(dateKey);

                // Payment rows fill only the last two columns and bill rows only the first three,
                // with "-" in the others.
                canvas.drawText("-", 24, rowY + 70 + 14, paint2);
                canvas.drawText("-", 93, rowY + 70 + 14, paint2);
                canvas.drawText("-", 155, rowY + 70 + 14, paint2);
                canvas.drawText(billDate, 230, rowY + 70 + 14, paint2);
                canvas.drawText(amountStr, 310, rowY + 70 + 14, paint2);

            } else {
                // Bill
                int billId = Integer.parseInt(parts[2]);

                // A deleted bill draws nothing, but rowY has already advanced, so it leaves a
                // blank row.
                if (!BillUtils.isBillDeleted(context, "" + billId)) {
                    String billNumber = "" + BillHelper.getBillNo(context, billId);
                    canvas.drawText(billNumber, 93, rowY + 70 + 14, paint2);

                    String billDate = BillHelper.normalizeDate(BillHelper.getBillDate(context, billId));
                    canvas.drawText(billDate, 24, rowY + 70 + 14, paint2);

                    // The bill total is rounded to a whole number before grouping and gets the
                    // same currency prefix and "/-" suffix as payments.
                    String billTotalStr = BillSettings.getCurrencyPrefix(context)
                            + BillHelper.formatGroupedNumber(Math.round(BillAmounts.getBillTotal(context, billId)))
                            + "/-";
                    canvas.drawText(billTotalStr, 155, rowY + 70 + 14, paint2);
                    canvas.drawText("-", 230, rowY + 70 + 14, paint2);
                    canvas.drawText("-", 310, rowY + 70 + 14, paint2);
                }
            }
        }

        if (pageNumber == totalPages) {
            String dueStr = BillSettings.getCurrencyPrefix(context) + BillHelper.formatGroupedNumber(dueAmount) + "/-";

            paint2.setTypeface(robotoBold2);
            paint2.setTextSize(14);
            paint2.setTextAlign(Paint.Align.RIGHT);

            // The due line sits one row below the reserved table. With 5 keys at offset 285 it is
            // (8+1)*14+94+285 = 505, and with 32 keys at offset 0 it is 556 on the 570-point page.
            int dueLabelY = (Math.max(transactionList.size(), 8) + 1) * 14 + 94 + offset;
            // Right-aligned: "Due : " ends at x = 280 and the amount ends at x = 389.
            canvas.drawText("Due : ", 280, dueLabelY, paint2);
            canvas.drawText(dueStr, 389, dueLabelY, paint2);
        }

        Typeface robotoMedium3 = ResourcesCompat.getFont(context, R.font.roboto_medium);
        Paint paint3 = new Paint();
        paint3.setTypeface(robotoMedium3);
        paint3.setTextSize(7);
        paint3.setTextAlign(Paint.Align.LEFT);

        String footerText1 = "Page " + pageNumber + " of " + totalPages;
        // The page count sits 10 points above the due line's baseline and the app credit shares
        // that baseline. Both are at x = 14, left of the right-aligned due text.
        canvas.drawText(footerText1, 14, (Math.max(transactionCount, 8) + 1) * 14 + 84 + offset, paint3);
        canvas.drawText("Made with PHARMOICE app", 14, (Math.max(transactionCount, 8) + 1) * 14 + 94 + offset, paint3);
    }

}
