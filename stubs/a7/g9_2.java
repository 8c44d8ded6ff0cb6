package a7;

import android.content.Context;

import app.offline.ResultInfo;

import v8.n_2;

/**
 * Stands in for Play Core's AppUpdateManagerFactory (g = create) and the AppUpdateManager it
 * makes (a = getAppUpdateInfo). Play Core is not served: the update check always answers that
 * no update is available (updateAvailability 1).
 */
public class g9_2 {

    public static g9_2 g(Context context) {
        return new g9_2();
    }

    public n_2 a() {
        return new n_2(new ResultInfo(1));
    }
}
