/*
 * Wraps a store query for an app id, origin and prefix so it runs later as a Callable.
 */
package app.billing;

import java.util.concurrent.Callable;

public final class QueryCallable
        implements Callable {
    public final ServiceBinder service;
    public final String appId;
    public final String origin;
    public final String prefix;

    public QueryCallable(ServiceBinder service, String appId, String origin, String prefix) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.prefix = prefix;
    }

    @Override
    public final Object call() {
        // The manager must be ready before its store is taken, and requireInitialized checks the
        // store before querying.
        service.manager.ensureReady();
        LocalStore store = service.manager.store;
        MeasurementManager.requireInitialized(store);
        return store.query(appId, origin, prefix);
    }
}
