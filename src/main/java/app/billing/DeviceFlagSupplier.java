/*
 * Flag value source whose getValue returns the device flag from the shared collection services
 * instance.
 */
package app.billing;

import flags.CollectionServices;

public final class DeviceFlagSupplier implements FlagValueSource {
    public static final DeviceFlagSupplier INSTANCE = new DeviceFlagSupplier();

    @Override
    public final Object getValue() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        return CollectionServices.INSTANCE.get().deviceFlag();
    }
}
