/*
 * Acts as both a job and a Kotlin continuation: resumeWith turns the result into a completion
 * state and offers it to makeCompleting. Unless the job was already completing, it passes the
 * returned value to resumeValue, which by default forwards it to afterResume. Exceptional
 * completion states are marked handled in handleCompletion, and handleCompletionException sends
 * exceptions to the handler lookup of coroutineContext.
 */
package app.job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public abstract class CoroutineJob<T> extends AbstractJob implements Continuation<T> {
   /**
    * Set from outside this class; getContext returns it and exception reporting reads it.
    */
   public CoroutineContext coroutineContext;

   @Override
   public final void resumeWith(Object value) {
      Object response = makeCompleting(CompletionStateKt.toState(value, (kotlin.jvm.functions.Function1) null));
      if (response != markers.JobMarkers.ALREADY_COMPLETING) {
         resumeValue(response);
      }
   }

   @Override
   public final String cancellationMessage() {
      return kotlin.jvm.internal.Intrinsics.stringPlus(this.getClass().getSimpleName(), " was cancelled");
   }

   @Override
   public final String nameString() {
      return super.nameString();
   }

   @Override
   public final void handleCompletion(Object state) {
      if (state instanceof CompletedExceptionally) {
         CompletedExceptionally completed = (CompletedExceptionally) state;
         Throwable cause = completed.cause;
         completed.makeHandled();
      }
   }

   public void resumeValue(Object value) {
      this.afterResume(value);
   }

   @Override
   public final boolean isActive() {
      return super.isActive();
   }

   @Override
   public final CoroutineContext getContext() {
      return this.coroutineContext;
   }

   @Override
   public final void handleCompletionException(Throwable exception) {
      CoroutineExceptionHandlerKt.handleCoroutineException(this.coroutineContext, exception);
   }
}
