/*
 * Background thread that runs tasks from its owner's queue until the queue stays empty. It starts
 * only after taking a permit from the owner's threadSemaphore. It runs each queued task at
 * background priority, or at its starting priority when the task is high priority. When idle, it
 * waits up to 30 seconds on its own lock. If the queue is still empty after that wait, the thread
 * returns its permit, clears the owner field that points to it, and exits.
 */
package app.billing;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

public final class SchedulerWorker extends Thread {
    public final SchedulerOwner scheduler;
    public boolean exited = false;
    public final Object lock;
    public final BlockingQueue queue;

    public SchedulerWorker(SchedulerOwner schedulerOwner, String name, BlockingQueue blockingQueue) {
        this.scheduler = schedulerOwner;
        Objects.requireNonNull(blockingQueue, "null reference");
        this.lock = new Object();
        this.queue = blockingQueue;
        setName(name);
    }

    /**
     * The exited flag lets this run once per thread: run calls it before returning and again in
     * finally, and only the first call releases the permit.
     */
    public final void shutdown() {
        synchronized (this.scheduler.threadLock) {
            if (!this.exited) {
                this.scheduler.threadSemaphore.release();
                this.scheduler.threadLock.notifyAll();
                SchedulerOwner schedulerOwner = this.scheduler;
                // The owner tracks separate worker and network threads; only the field that holds
                // this thread is cleared.
                if (this == schedulerOwner.workerThread) {
                    schedulerOwner.workerThread = null;
                } else if (this == schedulerOwner.networkThread) {
                    schedulerOwner.networkThread = null;
                } else {
                    schedulerOwner.host.getLogger().errorLog.log("Current scheduler thread is neither worker nor network");
                }
                this.exited = true;
            }
        }
    }

    public final void logInterrupted(InterruptedException interruptedException) {
        this.scheduler.host.getLogger().warnLog.log(String.valueOf(getName()).concat(" was interrupted"), interruptedException);
    }

    @Override
    public final void run() {
        int acquired = 0;
        // Interrupts don't stop the wait for a permit; they are logged and acquire is retried
        // until it succeeds.
        while (acquired == 0) {
            try {
                this.scheduler.threadSemaphore.acquire();
                acquired = 1;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }
        try {
            // The starting priority is saved so high-priority tasks can run at it after a
            // background task has lowered it.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                FutureTaskWrapper task = (FutureTaskWrapper) this.queue.poll();
                if (task != null) {
                    Process.setThreadPriority(true != task.highPriority ? Process.THREAD_PRIORITY_BACKGROUND : threadPriority);
                    task.run();
                } else {
                    synchronized (this.lock) {
                        // Checking peek under the lock skips the wait when a task arrived between
                        // the failed poll and taking the lock.
                        if (this.queue.peek() == null) {
                            try {
                                // Waits until notified on lock or until 30 seconds pass, whichever
                                // comes first.
                                this.lock.wait(30000L);
                            } catch (InterruptedException e2) {
                                logInterrupted(e2);
                            }
                        }
                    }
                    // The emptiness check and shutdown happen together under threadLock, the lock
                    // shutdown itself takes, so the exit decision and the clearing of the owner's
                    // thread field aren't split.
                    synchronized (this.scheduler.threadLock) {
                        if (this.queue.peek() == null) {
                            shutdown();
                            return;
                        }
                    }
                }
            }
        } finally {
            shutdown();
        }
    }
}
