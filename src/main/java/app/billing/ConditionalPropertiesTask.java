/*
 * Fetches conditional user properties from a remote service and hands the list back through a
 * shared AtomicReference. A waiting thread blocks on that same reference object, and the finally
 * block calls notify on it on every path. On success the list is stored and the service is marked
 * active. When the service isn't connected, or the call throws RemoteException, an error is logged
 * and an empty list is stored so the waiter never reads a missing result.
 */
package app.billing;

import android.os.RemoteException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import common.Checks;

public final class ConditionalPropertiesTask implements Runnable {
    public final ConditionalPropertyService propertyService;
    public final AtomicReference reference;
    public final String origin;
    public final String prefix;
    public final AppRequest request;

    public ConditionalPropertiesTask(ConditionalPropertyService conditionalPropertyService, AtomicReference atomicReference, String origin, String prefix, AppRequest request) {
        this.propertyService = conditionalPropertyService;
        this.reference = atomicReference;
        this.origin = origin;
        this.prefix = prefix;
        this.request = request;
    }

    @Override
    public final void run() {
        // notify is only legal while holding the reference's monitor, so the whole fetch runs
        // inside this block.
        synchronized (this.reference) {
            try {
                ConditionalPropertyService conditionalPropertyService = this.propertyService;
                RemoteService service = conditionalPropertyService.service;
                if (service != null) {
                    List list;
                    if (TextUtils.isEmpty(null)) {
                        // The request must be non-null for the lookup by origin and prefix.
                        Checks.checkNotNull(this.request);
                        list = service.getConditionalProperties(this.origin, this.prefix, this.request);
                    } else {
                        list = service.getConditionalPropertiesForApp(null, this.origin, this.prefix);
                    }
                    this.reference.set(list);
                    // Only a successful fetch marks the service active; the failure paths don't.
                    this.propertyService.markActive();
                    return;
                }
                conditionalPropertyService.host.getLogger().errorLog.log("(legacy) Failed to get conditional properties; not connected to service", null, this.origin, this.prefix);
                // An empty list, not null, signals failure to the waiting reader.
                this.reference.set(Collections.emptyList());
            } catch (RemoteException e) {
                this.propertyService.host.getLogger().errorLog.log("(legacy) Failed to get conditional properties; remote exception", null, this.origin, e);
                this.reference.set(Collections.emptyList());
                return;
            } finally {
                // Runs after every branch, including the early returns, so the thread waiting on
                // the reference is always woken.
                this.reference.notify();
            }
        }
    }
}
