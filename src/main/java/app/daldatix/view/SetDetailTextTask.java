/*
 * Writes ten prepared strings into ten TextViews, each text going to the view with the same
 * number. DetailsLoader builds this task after reading storage and posts it on a Handler, so run()
 * does only the view updates, on that Handler's thread.
 */
package app.daldatix.view;

import android.widget.TextView;

import com.lanrafen.pharmainvoice.purchaseinvs.ViewPurchInvActivity;

/**
 * Fields come in view and text pairs numbered 1 to 10. Only the number decides which string lands
 * in which view, so swapping two constructor arguments puts text in the wrong view without any
 * error.
 */
public final class SetDetailTextTask implements Runnable {
    public final TextView rowView1;
    public final String rowText1;
    public final TextView rowView2;
    public final String rowText2;
    public final TextView rowView3;
    public final String rowText3;
    public final TextView rowView4;
    public final String rowText4;
    public final TextView rowView5;
    public final String rowText5;
    public final TextView rowView6;
    public final String rowText6;
    public final TextView rowView7;
    public final String rowText7;
    public final TextView rowView8;
    public final String rowText8;
    public final TextView rowView9;
    public final String rowText9;
    public final TextView rowView10;
    public final String rowText10;

    public SetDetailTextTask(TextView rowView1, String rowText1, TextView rowView2, String rowText2, TextView rowView3, String rowText3, TextView rowView4, String rowText4, TextView rowView5, String rowText5, TextView rowView6, String rowText6, TextView rowView7, String rowText7, TextView rowView8, String rowText8, TextView rowView9, String rowText9, TextView rowView10, String rowText10) {
        this.rowView1 = rowView1;
        this.rowText1 = rowText1;
        this.rowView2 = rowView2;
        this.rowText2 = rowText2;
        this.rowView3 = rowView3;
        this.rowText3 = rowText3;
        this.rowView4 = rowView4;
        this.rowText4 = rowText4;
        this.rowView5 = rowView5;
        this.rowText5 = rowText5;
        this.rowView6 = rowView6;
        this.rowText6 = rowText6;
        this.rowView7 = rowView7;
        this.rowText7 = rowText7;
        this.rowView8 = rowView8;
        this.rowText8 = rowText8;
        this.rowView9 = rowView9;
        this.rowText9 = rowText9;
        this.rowView10 = rowView10;
        this.rowText10 = rowText10;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView view1 = this.rowView1;
        String text1 = this.rowText1;
        TextView view2 = this.rowView2;
        String text2 = this.rowText2;
        TextView view3 = this.rowView3;
        String text3 = this.rowText3;
        TextView view4 = this.rowView4;
        String text4 = this.rowText4;
        TextView view5 = this.rowView5;
        String text5 = this.rowText5;
        TextView view6 = this.rowView6;
        String text6 = this.rowText6;
        TextView view7 = this.rowView7;
        String text7 = this.rowText7;
        TextView view8 = this.rowView8;
        String text8 = this.rowText8;
        TextView view9 = this.rowView9;
        String text9 = this.rowText9;
        TextView view10 = this.rowView10;
        String text10 = this.rowText10;
        int flag = ViewPurchInvActivity.DEFAULT_FLAG;
        // Updates run in order from 1 to 10. A null view throws a NullPointerException at its
        // step, which leaves that view and all later ones unchanged while earlier views keep their
        // new text.
        view1.setText(text1);
        view2.setText(text2);
        view3.setText(text3);
        view4.setText(text4);
        view5.setText(text5);
        view6.setText(text6);
        view7.setText(text7);
        view8.setText(text8);
        view9.setText(text9);
        view10.setText(text10);
    }
}
