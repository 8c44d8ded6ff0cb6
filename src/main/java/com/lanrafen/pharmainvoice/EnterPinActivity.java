/*
 * Gates the app behind a four-digit PIN by comparing what the user types with the PIN stored in
 * the "SP_PIN" preferences. A correct PIN opens HomeActivity when the "log_data108" flag in
 * "SP_LOG" is set, and ChangeLogActivity when it is not. A wrong PIN shakes and clears the field.
 * When no PIN is stored, onCreate hands off to PinSetActivity straight away. Each time the screen
 * resumes, it shows a progress bar, runs a BackgroundTask on a worker thread that reports back
 * through a main-looper Handler, and schedules a delayed runnable.
 */
package com.lanrafen.pharmainvoice;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.chaos.view.PinView;

import app.billing.BillHelper;
import app.util.ViewAnimations;

import app.listeners.AboutActionClickListener;
import listeners.EnterPinDelayedRunnable;
import app.listeners.OptionsClickListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.BackgroundTask;

import helpers.PrefsHelper;

public class EnterPinActivity extends BaseActivity {

    public static final int ZERO=0;

    public LinearLayout logoTitleLayout;
    public PinView pinView;
    public TextView pinLabel;
    public LottieAnimationView rateAppAnim, featureRequestAnim;
    public ProgressBar progressBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
        logoTitleLayout = findViewById(R.id.layLogoTitle);
        progressBar = findViewById(R.id.progressBar);
        pinView = findViewById(R.id.pinViewFirst);
        LottieAnimationView logoLoadingAnim = findViewById(R.id.logoLoadingAnim);
        rateAppAnim = findViewById(R.id.rateAppAnim);
        featureRequestAnim = findViewById(R.id.featureRequestAnim);
        pinLabel = findViewById(R.id.txtEnterPinLabel);
        TextView txtMessage = findViewById(R.id.txtMessage);
        TextView txtMessage2 = findViewById(R.id.txtMessage2);

        pinView.setAnimationEnable(true);
        pinView.setPasswordHidden(true);
        pinView.requestFocus();

        // The rate-app and feature-request animations are shown only for bill counts 6 to 24
        // inclusive, since both bounds are strict; a count of 5 or 25 hides them.
        int billCount = BillHelper.getBillId(this);
        if (billCount > 5 && billCount < 25) {
            rateAppAnim.setVisibility(View.VISIBLE);
            featureRequestAnim.setVisibility(View.VISIBLE);
        } else {
            rateAppAnim.setVisibility(View.INVISIBLE);
            featureRequestAnim.setVisibility(View.INVISIBLE);
        }

        featureRequestAnim.setOnClickListener(new OptionsClickListener(EnterPinActivity.this,1));
        rateAppAnim.setOnClickListener(new AboutActionClickListener(EnterPinActivity.this,1));

        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The PIN is only checked once exactly four characters are present. Shorter input,
                // including the empty text written back after a wrong PIN, returns without doing
                // anything.
                String enteredPin=editable.toString();
                char[] arr=enteredPin.toCharArray();
                if (arr.length==4) {
                    String savePin=PrefsHelper.getPrefs(EnterPinActivity.this,"SP_PIN").getString("pin_data_saved_pin","");
                    if (enteredPin.equals(savePin)) {
                        // Both branches call finish(), so Back cannot return to the PIN screen
                        // after a successful entry.
                        if (PrefsHelper.getPrefs(EnterPinActivity.this,"SP_LOG").getBoolean("log_data108",false)) {
                            Intent i=new Intent(EnterPinActivity.this,HomeActivity.class);
                            startActivity(i);
                            finish();
                        }else {
                            Intent i=new Intent(EnterPinActivity.this,ChangeLogActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        ViewAnimations.shake(pinView);
                        // Clearing the text fires this same callback again with length 0, which
                        // passes through without doing anything, so the user can retype from an
                        // empty field.
                        pinView.setText("");
                        Toast toast=Toast.makeText(EnterPinActivity.this, "Wrong Pin", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();

                    }
                }
            }
        });

        // no pin saved yet: go to pin setup instead
        SharedPreferences prefs=PrefsHelper.getPrefs(this,"SP_PIN");
        String savedPin=prefs.getString("pin_data_saved_pin","");
        if (savedPin.equals("")) {
            Intent i=new Intent(EnterPinActivity.this, PinSetActivity.class);
            startActivity(i);
            finish();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        progressBar.setVisibility(View.VISIBLE);
        // The task runs on a new single-thread executor created on every resume, and any results
        // go to the UI thread through the main-looper Handler.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new BackgroundTask(EnterPinActivity.this, handler, 1));
        // shutdown() lets the already submitted task finish, then frees the thread; it does not
        // cancel the task.
        executor.shutdown();

        // A Handler with no argument uses the current thread's looper, which is the main thread
        // here in onResume, so the runnable runs on the UI thread after 200 ms.
        new Handler().postDelayed(new EnterPinDelayedRunnable(this),200);

    }

}
