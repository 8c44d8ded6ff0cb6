package app.listeners;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.lanrafen.pharmainvoice.AddSignature;

/**
 * Keeps a reference to the AddSignature screen it was created for.
 */
public final class SignatureListener implements SignaturePad.b_2 {
    public final AddSignature signature;

    public SignatureListener(AddSignature sign) {
        super();
        signature = sign;
    }
}
