/*
 * Declares binder queries for conditional properties, either for an app request or by app id; each
 * call may throw RemoteException.
 */
package app.billing;

import android.os.RemoteException;

import java.util.List;

/**
 * The measurement service in another process, reached through a binder.
 */
public interface RemoteService {
    List getConditionalProperties(String origin, String prefix, AppRequest request) throws RemoteException;

    List getConditionalPropertiesForApp(String appId, String origin, String prefix) throws RemoteException;
}
