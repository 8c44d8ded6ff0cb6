/*
 * Flag value source whose getValue returns the counter flag from the shared collection services
 * instance.
 */
package app.billing;

import flags.CollectionServices;

public final class CounterFlagSupplier implements FlagValueSource {
    public static final CounterFlagSupplier INSTANCE = new CounterFlagSupplier();

    @Override
    public final Object getValue() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        return CollectionServices.INSTANCE.get().counterFlag();
    }
}
