/*
 * Runs when a Play app-update query succeeds. If updateAvailability() returns 2, it inflates a
 * blue alert card holding one text row and appends the card to the home activity's dashboard
 * container. Each tappable part of the card gets its own click listener.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrafen.pharmainvoice.HomeActivity;
import com.lanrafen.pharmainvoice.R;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * Adds an update alert card to the home dashboard. Any status other than 2 is ignored.
 */
public final class AlertsUpdateListener implements OnSuccessListener<AppUpdateInfo>{public final HomeActivity activity;public AlertsUpdateListener(HomeActivity activity){this.activity=activity;}
    /**
     * Both views are inflated with attachToRoot false, so they are not attached yet. The card is
     * added to the dashboard only at the end, after the text row has been placed inside it.
     */
    @Override
    public final void onSuccess(AppUpdateInfo signal){if(signal.updateAvailability()==2){final View simpleAlert=activity.getLayoutInflater().inflate(R.layout.alert_layout_blue,activity.dashContainer,false);final TextView txtAlertTitle=simpleAlert.findViewById(R.id.txtAlertTitle);txtAlertTitle.setText("Actions required.");final LinearLayout layAlertsCont=simpleAlert.findViewById(R.id.layAlertsCont);
            final View simpleTextRow=activity.getLayoutInflater().inflate(R.layout.simple_dashui_text_layout,activity.dashContainer,false);final TextView txtSimpleText=simpleTextRow.findViewById(R.id.txtSimpleText);txtSimpleText.setText("New update available!!\nClick here to update.");
            // The title, the text row and the inner container get separate listeners, so where the
            // user taps decides which handler runs. ActionClickListener gets 1 and the two
            // navigation listeners get 0.
            txtAlertTitle.setOnClickListener(new ActionClickListener(activity,1));txtSimpleText.setOnClickListener(new NavigationClickListener(activity,0));layAlertsCont.setOnClickListener(new BaseNavigationClickListener(activity,0));
            layAlertsCont.addView(simpleTextRow);activity.dashContainer.addView(simpleAlert);}}
}
