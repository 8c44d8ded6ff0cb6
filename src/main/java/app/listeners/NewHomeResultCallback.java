package app.listeners;

import android.view.View;

import com.lanrafen.pharmainvoice.NewHomeActivity;

import app.offline.ResultInfo;

import callbacks.ResultListener;

public class NewHomeResultCallback implements ResultListener {
    public final NewHomeActivity activity;

    public NewHomeResultCallback(NewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object o) {
        final ResultInfo result = (ResultInfo) o;
        // Only status 2 shows the action button and links it to the store page (action 1).
        // Other statuses leave the button unchanged.
        if (result.status == 2) {
            activity.updateLayout.setVisibility(View.VISIBLE);
            activity.updateLayout.setOnClickListener(new ActivityClickListener(activity, 1));
        }
    }
}
