/*
 * Encodes the signature bitmap as a Base64 PNG, stores it under SP_SIGN as Signature.png, then
 * posts ListSetupTask action 0 to confirm and leave the screen.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.lanrafen.pharmainvoice.AddSignature;

import helpers.PrefsHelper;

import java.io.ByteArrayOutputStream;

public final class SignatureSaver implements Runnable {
    public final AddSignature activity;
    public final Bitmap bitmap;
    public final Handler handler;

    @Override
    public final void run() {
        AddSignature a = activity;
        Bitmap signatureBitmap = bitmap;
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; Base64.DEFAULT wraps the
        // encoded output with line breaks.
        signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        String encoded = android.util.Base64.encodeToString(byteArrayOS.toByteArray(), android.util.Base64.DEFAULT);
        Log.d("Image Log:", encoded);

        PrefsHelper.putString(a, "SP_SIGN", "Signature.png", encoded);
        handler.post(new ListSetupTask(a,0));
    }

    public SignatureSaver(AddSignature signatureAct, Bitmap b, Handler h) {
        activity = signatureAct;
        bitmap = b;
        handler = h;
    }
}
