/*
 * Thread supplier that returns the thread fixed at construction.
 */
package app.job;

public final class ThreadRef extends ThreadSupplier {
   public final Thread thread;

   public ThreadRef(Thread thread) {
      this.thread = thread;
   }

   @Override
   public final Thread getThread() {
      return this.thread;
   }
}
