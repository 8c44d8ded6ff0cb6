/*
 * Static helpers with no state of their own. The expiry helpers turn a row's stored month and year
 * spinner indexes into "MM/yy" text and back. The drawing helpers put lines on a PDF Canvas:
 * drawBox takes explicit offsets, while the single-line helpers always apply INVOICE_SHIFT.
 * exportBill picks a writer by template number; templates 2 and 4 build their two-copy page right
 * here.
 */
package app.expiry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.billpdf.BillPdfGenerator;
import app.billpdf.BillPdfWriter;
import app.billpdf.BillPrinter;
import app.billpdf.GstInvoicePrinter;
import app.billpdf.InvoicePdfCreator;
import app.bills.ui.BillPrefs;

/**
 * Bill helpers shared by the bill screens and the PDF writers: the expiry text of a bill row, the
 * lines and boxes the PDF pages are drawn with, and the template dispatcher that writes a bill's
 * PDF and opens it in PdfView.
 */
public final class BillExpiryHelper {

    /**
     * The landscape GST invoice draws its boxes 18 points up (vOff -18); its single lines and its
     * logo frame are given in the same unshifted coordinates.
     */
    private static final int INVOICE_SHIFT = -18;

    private BillExpiryHelper() {
    }

    /**
     * Two digits for a month spinner index, e.g. 3 gives "03". 0 (no month) gives "0".
     */
    public static String formatMonth(int month) {
        // Values are not range-checked, e.g. 12 gives "12" and 13 gives "13".
        return month == 0 ? "0" : month < 10 ? "0" + month : "" + month;
    }

    /**
     * The year spinner index is offset by 19, so index 6 is 2025 and gives "25". 0 (no year)
     * gives "0".
     */
    public static String formatYear(int year) {
        // 0 returns early, before the offset; any other index just adds 19, e.g. 1 gives "20".
        return year == 0 ? "0" : "" + (year + 19);
    }

    /**
     * Turns an "MM/yy" expiry back into spinner positions: part 0 the month, part 1 the year
     * index (yy - 19, or 0 for no year).
     */
    public static int parseDatePart(String expiry, int part) {
        // Throws when expiry has fewer than part + 1 pieces or a piece is not a number, e.g. "" or
        // "5" for part 1.
        int value = Integer.parseInt(expiry.split("/")[part]);
        // Round trip with formatMonth and formatYear: "03/25" gives 3 for part 0 and 6 for part 1,
        // and "0/0" gives 0 for both.
        return part == 0 || value == 0 ? value : value - 19;
    }

    /**
     * "MM/yy" from the row's expiry month and year spinners, or "" when neither was chosen. A typed
     * expiry ("prodexp") is not looked at here; callers that prefer it check hasStoredExpiry.
     */
    public static String getProdExpiry(Context context, int billId, int row) {
        int month = BillPrefs.getBillMonth(context, billId, row);
        int year = BillPrefs.getBillYear(context, billId, row);
        // Text is produced when either one is chosen, e.g. month 3 with no year gives "03/0".
        if (month == 0 && year == 0) {
            return "";
        }
        return formatMonth(month) + "/" + formatYear(year);
    }

    /**
     * True when the row has a typed expiry under "bill_data" + bill + "_" + row + "prodexp".
     */
    public static boolean hasStoredExpiry(SharedPreferences billPrefs, int billId, int row) {
        // A missing key and an empty string both count as no typed expiry.
        return !billPrefs.getString("bill_data" + billId + "_" + row + "prodexp", "").equals("");
    }

    /**
     * Outline of the rectangle x1..x2, y1..y2, moved by hOff and vOff. Overlapping boxes make the
     * grids of the bill tables.
     */
    public static void drawBox(Paint paint, Canvas canvas, int hOff, int vOff, int x1, int x2, int y1, int y2) {
        // Top, bottom, left, then right edge; both offsets move both ends of every line.
        canvas.drawLine(x1 + hOff, y1 + vOff, x2 + hOff, y1 + vOff, paint);
        canvas.drawLine(x1 + hOff, y2 + vOff, x2 + hOff, y2 + vOff, paint);
        canvas.drawLine(x1 + hOff, y1 + vOff, x1 + hOff, y2 + vOff, paint);
        canvas.drawLine(x2 + hOff, y1 + vOff, x2 + hOff, y2 + vOff, paint);
    }

    public static void drawHorizontalLine(Paint paint, Canvas canvas, int y, int x1, int x2) {
        // Unlike drawBox, the shift is fixed and no horizontal offset is applied.
        canvas.drawLine(x1, y + INVOICE_SHIFT, x2, y + INVOICE_SHIFT, paint);
    }

    public static void drawVerticalLine(Paint paint, Canvas canvas, int x, int y1, int y2) {
        canvas.drawLine(x, y1 + INVOICE_SHIFT, x, y2 + INVOICE_SHIFT, paint);
    }

    public static void drawColoredHorizontalLine(Paint paint, int color, Canvas canvas, int y, int x1, int x2) {
        // The colour stays set on the caller's paint, so later draws with that paint use it too.
        paint.setColor(color);
        drawHorizontalLine(paint, canvas, y, x1, x2);
    }

    public static void drawColoredVerticalLine(Paint paint, int color, Canvas canvas, int x, int y1, int y2) {
        paint.setColor(color);
        drawVerticalLine(paint, canvas, x, y1, y2);
    }

    /**
     * The top edge of the middle square of the cross framing the invoice logo.
     */
    public static void drawLogoFrameLine(Paint paint, int color, Canvas canvas) {
        drawColoredHorizontalLine(paint, color, canvas, 77, 532, 538);
    }

    /**
     * Line across the 408-wide page at half its 570 height, between two copies printed on one
     * page.
     */
    public static void drawDivider(Canvas canvas) {
        // A new Paint leaves the caller's colour and width untouched; its default colour is black.
        Paint paint = new Paint();
        paint.setStrokeWidth(0.5f);
        canvas.drawLine(0, 285, 408, 285, paint);
    }

    /**
     * Writes the bill as Documents/fileName.pdf in the chosen template and opens it in PdfView.
     * Bills (bills of supply) have templates 0..2, GST invoices 3..4.
     */
    public static void exportBill(Context context, int billId, String fileName, int option) {
        // Any other option matches no case and writes nothing.
        switch (option) {
            case 0:
                BillPdfWriter.createBillPdf(context, billId, fileName);
                break;
            case 1:
                BillPdfGenerator.createBillPdf(context, billId, fileName);
                break;
            case 2:
            case 4:
                // Two copies of the half-page bill of supply (2) or tax invoice (4) on one page.
                PdfDocument document = new PdfDocument();
                // One page, 408 wide and 570 high, numbered 1.
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(408, 570, 1).create());
                Canvas canvas = page.getCanvas();
                // Set before either copy is drawn, so both halves share the density.
                canvas.setDensity(72);
                if (option == 2) {
                    BillPrinter.drawBillOfSupply(context, billId, canvas, 0);
                    // The second copy is drawn with a vertical offset of 285, the divider's
                    // height, so it fills the lower half.
                    BillPrinter.drawBillOfSupply(context, billId, canvas, 285);
                } else {
                    GstInvoicePrinter.drawTaxInvoice(context, billId, canvas, 0);
                    GstInvoicePrinter.drawTaxInvoice(context, billId, canvas, 285);
                }
                // Drawn after both copies, so it lies on top of them.
                drawDivider(canvas);
                // The page has to be finished before writeTo is called.
                document.finishPage(page);
                // Goes in the app's own external Documents directory; FileOutputStream replaces
                // any file already there with that name.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName + ".pdf");
                boolean written = true;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    document.writeTo(out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The exception message is shown, with "" in front so a null message still
                    // prints.
                    Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    written = false;
                }
                // Closed on both the success and the failure path, after the stream has closed.
                document.close();
                // The viewer opens only when the write succeeded.
                if (written) BillPrinter.openPdfViewer(context, fileName, billId);
                break;
            case 3:
                InvoicePdfCreator.createInvoicePdf(context, billId, fileName);
                break;
        }
    }
}
