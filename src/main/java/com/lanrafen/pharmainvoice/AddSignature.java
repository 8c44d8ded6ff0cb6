/*
 * Lets the user draw a signature or view the one already stored. onCreate checks the SP_SIGN
 * preferences for a Base64 string under Signature.png. If one is there, it hides the pad, decodes
 * the string into a bitmap for the image view and leaves only the clear button active. Otherwise
 * it wires the pad and the clear and save buttons. onRequestPermissionsResult reports the outcome
 * of permission request code 1 with toasts.
 */
package com.lanrafen.pharmainvoice;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.gcacace.signaturepad.views.SignaturePad;

import app.listeners.ActivityClickListener;
import app.listeners.BaseActionClickListener;
import app.listeners.ButtonClickListener;
import app.listeners.ObjectClickListener;
import app.listeners.SignatureListener;

import helpers.PrefsHelper;

public class AddSignature extends BaseActivity {
    public static final int DEFAULT_ACTION = 0;
    public SignaturePad signaturePad;
    public Button clearButton;
    public Button saveButton;
    public ImageView signatureView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_signature);
        // Immersive sticky fullscreen: hide status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(5894);
        this.signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
        this.signatureView = (ImageView) findViewById(R.id.signature_show);
        this.clearButton = (Button) findViewById(R.id.clear_button);
        this.saveButton = (Button) findViewById(R.id.save_button);
        ((Button) findViewById(R.id.back_button)).setOnClickListener(new ActivityClickListener(this, 0));
        // A saved signature exists: show it instead of the pad
        if (!PrefsHelper.getPrefs(this, "SP_SIGN").getString("Signature.png", "").equals("")) {
            this.signaturePad.setVisibility(View.GONE);
            this.signatureView.setVisibility(View.VISIBLE);
            try {
                ImageView imageView = this.signatureView;
                // The stored value is read again here rather than reused from the check above,
                // then Base64-decoded to bytes and the bytes to a bitmap. Malformed Base64 throws
                // IllegalArgumentException, which the catch prints; the image view then stays
                // empty, and the button setup below still runs.
                byte[] decode = Base64.decode(PrefsHelper.getPrefs(this, "SP_SIGN").getString("Signature.png", ""), Base64.DEFAULT);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(decode, 0, decode.length));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a signature already stored, saving is disabled and clearing goes through
            // ObjectClickListener, not the listener the pad branch uses. The early return keeps
            // the pad listeners from being attached.
            this.saveButton.setEnabled(false);
            this.clearButton.setEnabled(true);
            this.clearButton.setOnClickListener(new ObjectClickListener(this, 0));
            return;
        }
        // Reached only when nothing is stored under Signature.png. The pad gets a
        // SignatureListener, and the clear and save buttons get their own listeners.
        this.signaturePad.setOnSignedListener(new SignatureListener(this));
        this.clearButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.saveButton.setOnClickListener(new BaseActionClickListener(this, 0));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        if (grantResults.length > 0) {
            // The first toast echoes the request code and the first grant value whenever a result
            // exists. The second fires when the array is empty, as happens when the request is
            // interrupted, or when the first permission was not granted.
            Toast.makeText(this, "req code: " + requestCode + "; grantResults[0]: " + grantResults[0], Toast.LENGTH_SHORT).show();
        }
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Cannot write images to external storage", Toast.LENGTH_SHORT).show();
        }
    }
}
