/*
 * Opens the add-signature screen from the signature screen on click, using the held activity as
 * both context and launcher.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.lanrafen.pharmainvoice.AddSignature;
import com.lanrafen.pharmainvoice.MySignatureActivity;

public final class SignatureClickListener implements View.OnClickListener {

    public final MySignatureActivity signature;

    public SignatureClickListener(MySignatureActivity signature) {
        this.signature = signature;
    }

    @Override
    public void onClick(View v) {
        signature.startActivity(new Intent(signature, AddSignature.class));
    }
}
