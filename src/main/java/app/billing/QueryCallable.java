package app.billing;

import java.util.concurrent.Callable;

public final class QueryCallable
        implements Callable {
    public final ServiceBinder service;
    public final String first;
    public final String second;
    public final String third;

    public QueryCallable(ServiceBinder service, String first, String second, String third) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The store is taken only after ensureReady and is checked before querying. The three strings
     * go to the query in constructor order.
     */
    @Override
    public final Object call() {
        service.manager.ensureReady();
        LocalStore store = service.manager.store;
        MeasurementManager.requireInitialized(store);
        return store.query(first, second, third);
    }
}
