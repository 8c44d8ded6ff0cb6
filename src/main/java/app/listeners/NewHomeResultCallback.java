package app.listeners;

import android.view.View;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public class NewHomeResultCallback implements OnSuccessListener<AppUpdateInfo> {
    public final NewHomeActivity activity;

    public NewHomeResultCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo result) {
        // Only status 2 shows the action button and links it to the store page (action 1).
        // Other statuses leave the button unchanged.
        if (result.updateAvailability() == 2) {
            activity.updateLayout.setVisibility(View.VISIBLE);
            activity.updateLayout.setOnClickListener(new ActivityClickListener(activity, 1));
        }
    }
}
