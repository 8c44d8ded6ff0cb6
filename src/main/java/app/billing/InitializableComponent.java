/*
 * Base for MeasurementRuntime components that raise the runtime's component count when built and
 * guard use and setup with an initialized flag.
 */
package app.billing;

public abstract class InitializableComponent
        extends ServiceComponent {
    public boolean initialized;

    public InitializableComponent(MeasurementRuntime measurementRuntime) {
        super(measurementRuntime);
        this.runtime.componentCount++;
    }

    public abstract boolean shouldInitialize();

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only a false result notifies the runtime and sets the flag; true leaves the component
        // uninitialized.
        if (!this.shouldInitialize()) {
            this.runtime.onComponentInitialized();
            this.initialized = true;
        }
    }
}
