/*
 * A FutureTask over an Object-returning Callable, carrying a priority flag that is fixed at
 * construction and readable by whatever runs it.
 */
package app.billing;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task queued for a SchedulerWorker. A high-priority task keeps the worker's own priority.
 */
public final class FutureTaskWrapper extends FutureTask<Object> {
    public final boolean highPriority;

    public FutureTaskWrapper(Callable<Object> callable, boolean highPriority) {
        super(callable);
        this.highPriority = highPriority;
    }
}
