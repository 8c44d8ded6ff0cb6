/*
 * Keeps a single state per job, starting from an EmptyState built with true. makeCompleting
 * replaces that state while holding the job's lock, then calls handleCompletion outside the lock
 * and passes any throwable to handleCompletionException. isActive reads the field without taking
 * the lock.
 */
package app.job;

/**
 * Base of a job that completes once. Until makeCompleting stores a final state the job holds a
 * State; the final state is handed to handleCompletion.
 */
public abstract class AbstractJob {
   private Object state = new EmptyState(true);

   public boolean isActive() {
      Object current = this.state;
      return current instanceof State && ((State) current).isActive();
   }

   /**
    * Stores the proposed final state and returns it, or returns JobMarkers.ALREADY_COMPLETING
    * when a final state was stored before.
    */
   public final Object makeCompleting(Object proposedState) {
      synchronized (this) {
         // Once a state that is not a State is stored, every later call returns the marker and
         // leaves the stored state unchanged.
         if (!(this.state instanceof State)) {
            return markers.JobMarkers.ALREADY_COMPLETING;
         }
         this.state = proposedState;
      }
      try {
         handleCompletion(proposedState);
      } catch (Throwable exception) {
         handleCompletionException(exception);
      }
      return proposedState;
   }

   /** Called after a resumed value became the final state. Nothing more to do here. */
   public void afterResume(Object state) {
   }

   public String nameString() {
      return getClass().getSimpleName();
   }

   public abstract String cancellationMessage();

   public abstract void handleCompletion(Object state);

   public abstract void handleCompletionException(Throwable exception);
}
