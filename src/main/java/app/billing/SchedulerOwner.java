/*
 * Holds the runtime, a lock object and a two-permit semaphore shared by the worker and network
 * threads; both thread fields stay null until they are assigned.
 */
package app.billing;

import java.util.concurrent.Semaphore;

/**
 * Owns the two measurement threads, worker and network. Each SchedulerWorker holds one of the two
 * permits while it runs.
 */
public final class SchedulerOwner {
    public final MeasurementRuntime host;
    public final Object threadLock = new Object();
    public final Semaphore threadSemaphore = new Semaphore(2);
    public SchedulerWorker workerThread;
    public SchedulerWorker networkThread;

    public SchedulerOwner(MeasurementRuntime host) {
        this.host = host;
    }
}
