/*
 * Collects a four-character PIN twice and saves it once both entries match. The first PinView's
 * watcher stores its text in firstPin and unlocks the second view only at exactly four characters.
 * The second view's watcher compares its text against firstPin, saves it through PrefsHelper under
 * "SP_PIN" / "pin_data_saved_pin", opens EnterPinActivity and finishes. A mismatch shakes and
 * clears the second view for another try. Each resume replays the entry animations and posts a
 * PinSetDelayedRunnable.
 */
package com.lanrafen.pharmainvoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import listeners.PinSetDelayedRunnable;

import com.airbnb.lottie.LottieAnimationView;
import com.chaos.view.PinView;
import app.util.ViewAnimations;

import helpers.PrefsHelper;

public class PinSetActivity extends BaseActivity {

    public LottieAnimationView logoAnim;
    public PinView firstPinView, secondPinView;
    public TextView messageView;
    public TextView messageView2;
    public LinearLayout firstPinLayout,secondPinLayout;

    public String firstPin;


    //***Overriden Methods***//

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_set);

        logoAnim=findViewById(R.id.logoLoadingAnim);
        firstPinView=findViewById(R.id.pinViewFirst);
        secondPinView=findViewById(R.id.pinViewSecond);
        messageView=findViewById(R.id.txtMessage);
        messageView2=findViewById(R.id.txtMessage2);
        firstPinLayout=findViewById(R.id.layFirstPV);
        secondPinLayout=findViewById(R.id.laySecondPV);

        // The confirmation view stays locked until the first view holds four characters.
        secondPinView.setEnabled(false);
        firstPinView.setAnimationEnable(true);
        firstPinView.requestFocus();
        secondPinView.setAnimationEnable(true);
        secondPinView.setPasswordHidden(true);
        firstPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than four clears firstPin and empties and locks the second
                // view, including deleting one digit after finishing. A change to the first PIN
                // therefore discards a half-typed confirmation.
                if(s.toString().toCharArray().length==4){
                    firstPin=s.toString();
                    secondPinView.setEnabled(true);
                    // Clearing here re-enters the second view's watcher with empty text, which
                    // does nothing because that watcher acts only at length four.
                    secondPinView.setText("");
                    secondPinView.requestFocus();
                }else{
                    firstPin="";
                    secondPinView.setEnabled(false);
                    secondPinView.setText("");
                }
            }
        });
        secondPinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Shorter input is ignored, and the comparison runs only once four characters are
                // present.
                if(s.toString().toCharArray().length==4){
                    final String sString=s.toString();
                    if(sString.equals(firstPin)){
                        // Both views are locked before saving so that no further edits reach
                        // either watcher while the next activity starts.
                        firstPinView.setEnabled(false);
                        secondPinView.setEnabled(false);
                        PrefsHelper.putString(PinSetActivity.this, "SP_PIN","pin_data_saved_pin",sString);
                        Toast.makeText(PinSetActivity.this,"PIN Saved",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(PinSetActivity.this,EnterPinActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        ViewAnimations.shake(secondPinView);
                        secondPinView.setText("");
                        Toast toast= Toast.makeText(PinSetActivity.this, "PINs doen't match" ,Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL,0,0);
                        toast.show();
                    }
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        ViewAnimations.slideOrPopIn(logoAnim,false,1600,1000);
        ViewAnimations.slideOrPopIn(messageView,false,1350,900);
        ViewAnimations.slideOrPopIn(messageView2,false,1425,850);
        ViewAnimations.slideOrPopIn(firstPinLayout,false,1500,800);
        ViewAnimations.slideOrPopIn(secondPinLayout,false,1500,800);

        // Handler() binds to the looper of the calling thread, here the main thread, and the
        // runnable runs 200 ms after every resume, not only the first.
        new Handler().postDelayed(new PinSetDelayedRunnable(PinSetActivity.this),200);
    }
}
