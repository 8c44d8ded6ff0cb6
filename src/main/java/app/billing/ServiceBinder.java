/*
 * Binder-side holder of one MeasurementManager that is fixed at construction.
 */
package app.billing;

/**
 * The binder side of the measurement service, working on its manager's store.
 */
public final class ServiceBinder {
    public final MeasurementManager manager;

    public ServiceBinder(MeasurementManager manager) {
        this.manager = manager;
    }
}
