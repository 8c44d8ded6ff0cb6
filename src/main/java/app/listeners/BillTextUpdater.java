/*
 * Carries ten TextView and text pairs and applies them all in one run, so a worker thread can
 * prepare every label and hand the whole batch to a Handler. Android views may only be changed
 * from the thread that created them, so this should be posted to that thread rather than run
 * directly.
 */
package app.listeners;

import android.widget.TextView;

public final class BillTextUpdater implements Runnable {
    public final TextView firstView;
    public final String firstText;
    public final TextView secondView;
    public final String secondText;
    public final TextView thirdView;
    public final String thirdText;
    public final TextView fourthView;
    public final String fourthText;
    public final TextView fifthView;
    public final String fifthText;
    public final TextView sixthView;
    public final String sixthText;
    public final TextView seventhView;
    public final String seventhText;
    public final TextView eighthView;
    public final String eighthText;
    public final TextView ninthView;
    public final String ninthText;
    public final TextView tenthView;
    public final String tenthText;

    @Override
    public final void run() {
        // Texts are set in constructor order, first to tenth; a null view throws
        // NullPointerException partway through, leaving the earlier views already updated.
        firstView.setText(firstText);
        secondView.setText(secondText);
        thirdView.setText(thirdText);
        fourthView.setText(fourthText);
        fifthView.setText(fifthText);
        sixthView.setText(sixthText);
        seventhView.setText(seventhText);
        eighthView.setText(eighthText);
        ninthView.setText(ninthText);
        tenthView.setText(tenthText);
    }

    /**
     * Each view is followed by its own text; swapping two arguments of the same type still
     * compiles but puts the text on the wrong label.
     */
    public BillTextUpdater(TextView firstTV, String firstString, TextView secondTV, String secondString, TextView thirdTV, String thirdString, TextView fourthTV, String fourthString, TextView fifthTV, String fifthString, TextView sixthTV, String sixthString, TextView seventhTV, String seventhString, TextView eighthTV, String eighthString, TextView ninthTV, String ninthString, TextView tenthTV, String tenthString) {
        firstView = firstTV;
        firstText = firstString;
        secondView = secondTV;
        secondText = secondString;
        thirdView = thirdTV;
        thirdText = thirdString;
        fourthView = fourthTV;
        fourthText = fourthString;
        fifthView = fifthTV;
        fifthText = fifthString;
        sixthView = sixthTV;
        sixthText = sixthString;
        seventhView = seventhTV;
        seventhText = seventhString;
        eighthView = eighthTV;
        eighthText = eighthString;
        ninthView = ninthTV;
        ninthText = ninthString;
        tenthView = tenthTV;
        tenthText = tenthString;
    }
}
