/*
 * End-to-end tests that build a bill through the app's own screens: business details, a buyer, the
 * bill header and two product rows. They then press the PDF button, pick a template from its
 * dialog and read the written file with PDFBox. Text checks compare the stripped text. Darkness
 * checks render the first page and take the darkest red level. The PDF screen check draws its
 * viewer into a bitmap and looks for dark pixels. Files are found in the activity's external
 * Documents folder as bill_7 plus the template's number, and the share link serves the same bytes.
 */
package com.lanrafen.pharmainvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanrafen.pharmainvoice.bills.ViewBill2Activity;
import com.lanrafen.pharmainvoice.pdfgeneration.CustomizeTemplatesActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import app.billing.BillHelper;
import barcode.QrCodeGenerator;

/** Bill PDFs as a user makes them from the bill screens, the PDF screen and its share button. */
@RunWith(RobolectricTestRunner.class)
public class BillPdfJobsTest {

    @Test
    public void billTemplatesWriteTheBillAndOpenInThePdfScreen() throws Exception {
        // On a non-GST bill, dialog children 0 to 2 write bill_7_0, bill_7_1 and bill_7_2.
        ViewBill2Activity bill = billWithRows(false);
        for (int template = 0; template < 3; template++) {
            String text = text(pdfFromDialog(bill, template, "bill_7_" + template));
            // The expected totals: 20 × 10 gives 200.00 and 0.35 × 3 gives 1.05. Together they
            // make 201.05, which is rounded down by (-) 0.05 to 201.00.
            for (String shown : Arrays.asList("L O T U S", "12 Park Street", "Apollo Chemists", "MG Road",
                    "Bill No: 7", "Dolo 650", "20 200.00", "0.35 1.05", "Total (2 items)", "201.05", "(-) 0.05", "201.00")) {
                assertTrue(template + " lacks " + shown + ":\n" + text, text.contains(shown));
            }
            // No signature text is printed until the digital-sign box is ticked, as the next test
            // does.
            assertFalse(text.contains("SIGNED"));
        }
        // The default darkness: text drawn at #141414
        assertTrue(darkest(file(bill, "bill_7_0")) < 0x20);

        // next picks up the PDF screen started by the last template click, so it shows bill_7_2.
        PdfView pdf = (PdfView) AppRun.next(bill);
        assertEquals("bill_7_2", pdf.fileName);
        // The viewer has not loaded when the screen starts, so the test waits for one page and
        // some dark drawing.
        AppRun.waitFor(() -> pdf.pdfViewer.getPageCount() == 1 && inked(pdf.pdfViewer));
        pdf.shareButton.performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual ACTION_SEND intent.
        Intent chooser = shadowOf(pdf).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI through the app's provider under documents/, not as
        // a file path.
        assertEquals("content://com.lanrafen.pharmainvoice.provider/documents/bill_7_2.pdf", uri.toString());
        // Reading the URI back must give exactly the bytes of the written file.
        try (InputStream shared = pdf.getContentResolver().openInputStream(uri)) {
            assertTrue(Arrays.equals(Files.readAllBytes(file(bill, "bill_7_2").toPath()), shared.readAllBytes()));
        }
    }

    @Test
    public void discountSignatureAndDarknessReachTheBill() throws Exception {
        // Discount and signature are set on the bill's header row, and both darkness levels on the
        // customize screen, all before any PDF is written.
        ViewBill2Activity bill = billWithRows(false);
        View header = ((RecyclerView) bill.findViewById(R.id.rv_bill_view)).findViewHolderForAdapterPosition(0).itemView;
        header.findViewById(R.id.cbDiscount).performClick();
        ((Spinner) header.findViewById(R.id.spinDiscount)).setSelection(10);
        header.findViewById(R.id.cbDigSign).performClick();
        CustomizeTemplatesActivity templates = AppRun.start(CustomizeTemplatesActivity.class);
        // Both levels are set to 0 from code; the darkness check below shows this is the lightest
        // setting.
        templates.textDarknessSeekBar.setProgress(0);
        templates.linesDarknessSeekBar.setProgress(0);

        for (int template = 0; template < 3; template++) {
            String text = text(pdfFromDialog(bill, template, "bill_7_" + template));
            // 10% of 201.05 is 20.105, printed as (-) 20.11. The remaining 180.94 is printed
            // rounded to 181.00.
            for (String shown : Arrays.asList("Less 10%", "(-) 20.11", "181.00", "(DIGITALLY SIGNED)")) {
                assertTrue(template + " lacks " + shown + ":\n" + text, text.contains(shown));
            }
        }
        // The lightest darkness: nothing darker than the text's #424242
        assertTrue(darkest(file(bill, "bill_7_0")) >= 0x40);
    }

    @Test
    public void gstBillsGetTheTaxInvoiceFromBothBillScreens() throws Exception {
        // The GST bill's dialog offers two templates, and the first writes bill_7_3.
        ViewBill2Activity bill = billWithRows(true);
        LinearLayout rows = templateDialog(bill);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        AppRun.settle();
        String text = text(file(bill, "bill_7_3"));
        // Row 1 shows 6.0 twice with 12.00 each, so 200.00 becomes 224.00. Row 2 has no tax and
        // stays at 1.05. 201.05 + 24.00 = 225.05, which is rounded by (-) 0.05 to 225.00.
        for (String shown : Arrays.asList("TAX INVOICE", "L O T U S", "Apollo Chemists", "Invoice No: 7", "Dolo 650",
                "200.00 6.0 12.00 6.0 12.00 224.00", "0.35 0.00 1.05 0.0 0.00 0.0 0.00 1.05", "201.05", "225.05", "(-) 0.05", "225.00")) {
            assertTrue("lacks " + shown + ":\n" + text, text.contains(shown));
        }
        // Writing the file also starts the PDF screen.
        assertEquals(PdfView.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());

        // The older bill screen: its template dialog, and a long press for the default template
        assertTrue(file(bill, "bill_7_3").delete());
        // billSelctd 1 names the bill saved above.
        ViewBillData old = AppRun.start(ViewBillData.class, new Intent().putExtra("billSelctd", 1));
        // A long press writes the default template straight away. Deleting the file before each
        // step proves that each check reads a freshly written file.
        old.pdfView.performLongClick();
        AppRun.settle();
        assertTrue(text(file(bill, "bill_7_3")).contains("TAX INVOICE"));
        assertEquals(PdfView.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        assertTrue(file(bill, "bill_7_3").delete());
        // A short press shows the template dialog instead, and child 0 is again the GST invoice.
        old.pdfView.performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.templShowDiagContainer)).getChildAt(0).performClick();
        AppRun.settle();
        assertTrue(text(file(bill, "bill_7_3")).contains("Dolo 650"));
        assertEquals(PdfView.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gstTemplateTwoPrintsTheInvoiceTwiceOnAPage() throws Exception {
        ViewBill2Activity bill = billWithRows(true);
        // GST template 1 writes bill_7_4 instead of bill_7_3.
        String text = text(pdfFromDialog(bill, 1, "bill_7_4"));
        // Two copies of the half-page invoice: each text is there twice
        for (String shown : Arrays.asList("Invoice No: 7", "Dolo 650", "200.00 6.0 12.00 6.0 12.00 224.00",
                "Crocin", "1.05 0.0 0.00 0.0 0.00 1.05", "(-) 0.05", "225.00")) {
            // Splitting on a text that occurs k times gives k + 1 pieces, with limit -1 keeping
            // trailing empty ones, so 3 means exactly twice.
            assertEquals("twice " + shown + ":\n" + text, 3, text.split(Pattern.quote(shown), -1).length);
        }
        assertEquals("bill_7_4", ((PdfView) AppRun.next(bill)).fileName);
    }

    @Test
    public void amountsPrintToTheNearestCent() {
        // Every amount from 0.00 to 999.99 must print as its exact cents. Dividing by 100f is
        // inexact, for example for 0.29, so this checks that formatAmount rounds rather than
        // truncates.
        for (int cents = 0; cents < 100000; cents++) {
            assertEquals(String.format("%d.%02d", cents / 100, cents % 100), BillHelper.formatAmount(cents / 100f));
        }
        // Negative amounts keep their sign and two decimals.
        assertEquals("-4.25", BillHelper.formatAmount(-4.25f));
        assertEquals("-0.50", BillHelper.formatAmount(-0.5f));
    }

    @Test
    public void invoiceQrCodeHoldsTheAppLink() throws Exception {
        String link = RuntimeEnvironment.getApplication().getString(R.string.app_link_kuaar);
        // The link is encoded, its pixels are read back into ZXing and decoded. PURE_BARCODE tells
        // the reader the image holds only the code.
        Bitmap qr = new QrCodeGenerator(link).toBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(link, new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        // An empty link gives no bitmap at all.
        assertNull(new QrCodeGenerator("").toBitmap());
    }

    /** Business details, a buyer and bill no. 7 with two rows, made through their screens. */
    private static ViewBill2Activity billWithRows(boolean gst) {
        // Business details are saved first, because the PDF header prints them.
        DistributorDetailsActivity details = AppRun.start(DistributorDetailsActivity.class);
        details.businessNameInput.setText("Lotus Pharma");
        details.addressLine1Input.setText("12 Park Street");
        details.saveDataView.performClick();
        EnterBuyerActivity buyer = AppRun.start(EnterBuyerActivity.class, new Intent().putExtra("BUYRSelctd", -1));
        buyer.nameInput.setText("Apollo Chemists");
        buyer.addressLine2Input.setText("MG Road");
        buyer.saveButton.performClick();

        // The bill header, as the buyer chooser opens it
        EnterBillData header = AppRun.start(EnterBillData.class,
                new Intent().putExtra("billSelctd", -1).putExtra("BUYRSelctd", 1));
        // Bill number 7 is what names the files bill_7_0 and onward.
        header.billNumberInput.setText("7");
        if (gst) {
            // The GST choice is made before save, so the bill is stored as a GST bill.
            header.gstRadio.performClick();
        }
        // Spinner position 1 gives two product rows, as the later wait for "No of Products : 2"
        // confirms.
        header.productCountSpinner.setSelection(1);
        header.saveButton.performClick();
        ViewBill2Activity bill = (ViewBill2Activity) AppRun.next(header);
        // Rows are filled through the product form directly, skipping the chooser; the last
        // argument is the GST spinner position.
        fillRow(bill, 1, "Dolo 650", "20", "10", 2);
        fillRow(bill, 2, "Crocin", "0.35", "3", 0);
        // The first bill screen is not refreshed after the rows are saved, so a new one is started
        // from its intent.
        ViewBill2Activity shown = AppRun.start(ViewBill2Activity.class, bill.getIntent());
        // The header showing two products is the condition taken as the rows being loaded.
        AppRun.waitFor(() -> AppRun.texts(shown.findViewById(R.id.rv_bill_view)).contains("No of Products : 2"));
        return shown;
    }

    /** A bill row with a new product, as the product chooser's new-product button opens it. */
    private static void fillRow(ViewBill2Activity bill, int row, String product, String rate, String qty, int gst) {
        // PROD_SELECTED -1 opens the form for a new product, and bilId and prodNo tie it to the
        // bill's row.
        EnterBillProdDetails details = AppRun.start(EnterBillProdDetails.class, new Intent()
                .putExtra("bilId", bill.selectedBillId).putExtra("prodNo", row).putExtra("PROD_SELECTED", -1));
        details.productDescInput.setText(product);
        details.rateInput.setText(rate);
        details.quantityInput.setText(qty);
        details.gstPercentSpinner.setSelection(gst);
        // Runs posted work, such as the spinner's selection callback, before save reads the form.
        AppRun.settle();
        details.saveButton.performClick();
    }

    private static LinearLayout templateDialog(ViewBill2Activity bill) {
        // txtViewBillPdf opens the template dialog, whose container holds the templates as
        // children in order.
        bill.findViewById(R.id.txtViewBillPdf).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.templShowDiagContainer);
    }

    /** The PDF button, a template of its dialog, and the file it writes. */
    private static File pdfFromDialog(ViewBill2Activity bill, int template, String name) {
        templateDialog(bill).getChildAt(template).performClick();
        AppRun.settle();
        return file(bill, name);
    }

    private static File file(ViewBill2Activity bill, String name) {
        // The app writes its PDFs to the external Documents folder, which is also where these
        // tests read them.
        return new File(bill.getExternalFilesDir("Documents"), name + ".pdf");
    }

    private static String text(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(document);
        }
    }

    /** The darkest grey level on the PDF's first page. */
    private static int darkest(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            // Page 0 is rendered at scale 2, and only the red channel of each pixel is read.
            BufferedImage page = new PDFRenderer(document).renderImage(0, 2);
            int darkest = 255;
            for (int x = 0; x < page.getWidth(); x++) {
                for (int y = 0; y < page.getHeight(); y++) {
                    darkest = Math.min(darkest, (page.getRGB(x, y) >> 16) & 0xFF);
                }
            }
            return darkest;
        }
    }

    /** True once the view shows some dark drawing. */
    private static boolean inked(View view) {
        // The view must be laid out, because createBitmap throws on zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Any pixel with red below 100 counts as dark ink.
                if (Color.red(bitmap.getPixel(x, y)) < 100) {
                    return true;
                }
            }
        }
        return false;
    }
}
