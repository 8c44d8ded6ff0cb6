/*
 * Handles two buttons by kind: 0 shares the app from the about screen, and any other value opens a
 * date picker for the seller payment screen. The picker starts at the payment activity's stored
 * day, month and year and reports the chosen date to a SellerDateSetListener.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.lanrafen.pharmainvoice.AboutUs;
import com.lanrafen.pharmainvoice.BaseActivity;
import com.lanrafen.pharmainvoice.payments.MakeSellerPaymentActivity;

import java.util.Calendar;

import payments.SellerDateSetListener;
import app.util.ClickUtils;

public final class DateButtonClickListener implements View.OnClickListener {

        public final int kind;
        public final BaseActivity activity;

        @Override
        public void onClick(View view) {
            switch (kind) {
                case 0 -> {
                    ClickUtils.clickFeedback(view);
                    ClickUtils.shareApp((AboutUs)activity);
                }

                default -> {
                    MakeSellerPaymentActivity paymentActivity = (MakeSellerPaymentActivity) activity;
                    // The year is kept as an offset from 2000 and the month counts from 1, while
                    // the picker takes a full year and a month counted from 0. For example, year
                    // 24, month 5, day 9 opens on 9 May 2024.
                    DatePickerDialog in_date_picker = new DatePickerDialog(paymentActivity, new SellerDateSetListener(paymentActivity), paymentActivity.year + 2000, paymentActivity.month - 1, paymentActivity.day);
                    // Allow dates up to ten years before or after today
                    Calendar calFuture = Calendar.getInstance();
                    // Both limits are computed at click time from the current date, so the allowed
                    // window moves with today.
                    calFuture.add(Calendar.YEAR, 10);
                    in_date_picker.getDatePicker().setMaxDate(calFuture.getTimeInMillis());
                    Calendar calPast = Calendar.getInstance();
                    calPast.add(Calendar.YEAR, -10);
                    in_date_picker.getDatePicker().setMinDate(calPast.getTimeInMillis());
                    in_date_picker.show();
                }
            }
        }

        public DateButtonClickListener(BaseActivity activity, int kind) {
            this.kind = kind;
            this.activity = activity;
        }
}
