/*
 * Serves the listener flag as a flag value source and, as a consumer, releases each object it
 * accepts. An accepted object that is not Releasable fails with ClassCastException.
 */
package app.billing;

import ads.Consumer;
import ads.Releasable;
import flags.ListenerServices;

public final class ListenerSupplier implements FlagValueSource, Consumer {
    public static final ListenerSupplier INSTANCE = new ListenerSupplier();
    public static final ListenerSupplier OTHER_INSTANCE = new ListenerSupplier();

    @Override
    public Object getValue() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        return ListenerServices.INSTANCE.get().listenerFlag();
    }

    @Override
    public void accept(Object o) {
        ((Releasable) o).release();
    }
}
