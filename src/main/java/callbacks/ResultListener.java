package callbacks;

/**
 * Listener the in-app update check answers through (Play Core's OnSuccessListener role): gets
 * the update info, an app.offline.ResultInfo.
 */
public interface ResultListener {
    void onResult(Object result);
}
