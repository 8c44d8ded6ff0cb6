/*
 * Flag value source that reads the measurement flag from the measurement services supplier,
 * casting the supplied object to MeasurementService.
 */
package app.billing;

import flags.MeasurementService;
import flags.MeasurementServices;

public final class MeasurementFlagSupplier implements FlagValueSource {
    public static final MeasurementFlagSupplier INSTANCE = new MeasurementFlagSupplier();

    @Override
    public final Object getValue() {
        ServiceRegistry registry = ServiceRegistryHolder.registry;
        return ((MeasurementService) MeasurementServices.INSTANCE.supplier.get()).measurementFlag();
    }
}
