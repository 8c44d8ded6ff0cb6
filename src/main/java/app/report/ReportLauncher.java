/*
 * Starts the PdfView screen for a given file when run, putting the file name and a fixed "product
 * sales report" title into the intent as extras; being a Runnable, it can be posted or run later.
 */
package app.report;

import android.content.Context;
import android.content.Intent;

import com.lanrafen.pharmainvoice.PdfView;

public final class ReportLauncher implements Runnable {
    public final Context context;
    public final String fileName;

    public ReportLauncher(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String fileName = this.fileName;
        context.startActivity(new Intent(context,
                PdfView.class)
                .putExtra("fileName", fileName)
                .putExtra("title", "product sales report"));
    }
}
