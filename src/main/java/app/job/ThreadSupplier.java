/*
 * Subclasses return the thread through getThread; no state is kept here.
 */
package app.job;

/**
 * Names the thread an event loop runs on.
 */
public abstract class ThreadSupplier {
   public abstract Thread getThread();
}
