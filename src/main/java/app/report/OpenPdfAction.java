/*
 * Runnable that opens PdfView for a saved report, passing the file name and the title
 * "transactions" as intent extras. TransactionReport posts it to the main thread once the PDF is
 * written, giving the name without its .pdf extension.
 */
package app.report;

import android.content.Context;
import android.content.Intent;

import com.lanrafen.pharmainvoice.PdfView;

    public final class OpenPdfAction implements Runnable {
   public final Context context;
   public final String fileName;

    public OpenPdfAction(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String fileName = this.fileName;
        Intent pdfIntent = new Intent(context, PdfView.class).putExtra("fileName", fileName).putExtra("title", "transactions");
        context.startActivity(pdfIntent);
    }
}
