/*
 * The supplier always hands back the single shared DEFAULTS, a lambda whose measurementFlag
 * returns false.
 */
package flags;

import app.billing.Supplier;

/**
 * Supplies the measurement flags in force. With no flag source here, the supplier gives flags
 * that read as their defaults.
 */
public final class MeasurementServices {
    public static final MeasurementServices INSTANCE = new MeasurementServices();
    private static final MeasurementService DEFAULTS = () -> false;

    public final Supplier supplier = () -> DEFAULTS;
}
