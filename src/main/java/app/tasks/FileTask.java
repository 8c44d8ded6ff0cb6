/*
 * Builds one Intent for PdfView that carries the receipt's base name under "fileName" and a fixed
 * title under "title", then starts it from the payment screen.
 */
package app.tasks;

import android.content.Intent;

import com.lanrafen.pharmainvoice.PdfView;
import com.lanrafen.pharmainvoice.payments.PaymentMakeActivity;

/**
 * Posted by ReceiptClickListener once the receipt PDF is written: opens it in PdfView, whose share
 * button sends it on. fileName is the base name, without ".pdf"; kind is the caller's task kind,
 * 2 being the only one.
 */
public final class FileTask implements Runnable {
    public final PaymentMakeActivity activity;
    public final String fileName;
    public final int kind;

    public FileTask(PaymentMakeActivity activity, String fileName, int kind) {
        this.activity = activity;
        this.fileName = fileName;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // PdfView is handed only the base name, so this must run after the file has been written
        // under that name.
        activity.startActivity(new Intent(activity, PdfView.class).putExtra("fileName", fileName).putExtra("title", "payment receipt"));
    }
}
