/*
 * Base class that gives each measurement component a fixed reference to its runtime.
 */
package app.billing;

/**
 * A part of the measurement runtime.
 */
public abstract class ServiceComponent {
    public final MeasurementRuntime runtime;

    public ServiceComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
