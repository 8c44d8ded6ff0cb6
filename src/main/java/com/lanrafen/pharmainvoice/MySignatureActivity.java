/*
 * Shows the stored signature image, or prompts the user to add one, reading it each time the
 * screen resumes so that a signature saved elsewhere appears on return. The image is kept as a
 * Base64 string under the "Signature.png" key in the "SP_SIGN" preferences.
 */
package com.lanrafen.pharmainvoice;

import androidx.appcompat.app.ActionBar;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DistributorSignatureClickListener;
import app.listeners.SignatureClickListener;

import helpers.ActivityHelper;
import helpers.PrefsHelper;

public class MySignatureActivity extends BaseActivity {

    public static final int ZERO=0;

    public ImageView signatureImage;
    public TextView addSignatureText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_signature);
        ActionBar actionBar = getSupportActionBar();
        ActivityHelper.setupActionBar(MySignatureActivity.this,actionBar,"Signature",true,false);

        addSignatureText = findViewById(R.id.txtAdddigitalSignature);
        signatureImage = findViewById(R.id.signature_show_dist);
    }

    /**
     * Listeners are set here rather than in onCreate, so each resume attaches new listener
     * instances in place of the old ones.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String signaturePath=PrefsHelper.getPrefs(MySignatureActivity.this,"SP_SIGN").getString("Signature.png","");
        // An empty stored value means no signature, so the image is hidden and the link reads "Add
        // Signature".
        if (signaturePath.equals("")) {
            signatureImage.setVisibility(View.GONE);
            addSignatureText.setText("Add Signature");
        }
        else {
            try {
                signatureImage.setVisibility(View.VISIBLE);
                // the signature is stored as a Base64 encoded image
                byte[] bArray=Base64.decode(PrefsHelper.getPrefs(MySignatureActivity.this,"SP_SIGN").getString("Signature.png",""),0);
                // Flag 0 is Base64.DEFAULT. If the bytes are not a decodable image, BitmapFactory
                // returns null, which leaves the image view blank but visible.
                signatureImage.setImageBitmap(BitmapFactory.decodeByteArray(bArray,ZERO,bArray.length));
            } catch (Exception e) {
                // If decoding throws, for example on malformed Base64, the image is hidden, but
                // the label still switches to "Change Signature" because a value is stored.
                signatureImage.setVisibility(View.GONE);
                e.printStackTrace();
            }
            addSignatureText.setText("Change Signature");
        }

        signatureImage.setOnClickListener(new SignatureClickListener(MySignatureActivity.this));

        addSignatureText.setOnClickListener(new DistributorSignatureClickListener(MySignatureActivity.this, 1));
    }


    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
