package app.listeners;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.lanrafen.pharmainvoice.AddSignature;

/**
 * Keeps a reference to the AddSignature screen it was created for, and enables its save and clear
 * buttons while the pad holds a signature.
 */
public final class SignatureListener implements SignaturePad.OnSignedListener {
    public final AddSignature signature;

    public SignatureListener(AddSignature sign) {
        super();
        signature = sign;
    }

    @Override
    public void onStartSigning() {
    }

    @Override
    public void onSigned() {
        signature.saveButton.setEnabled(true);
        signature.clearButton.setEnabled(true);
    }

    @Override
    public void onClear() {
        signature.saveButton.setEnabled(false);
        signature.clearButton.setEnabled(false);
    }
}
