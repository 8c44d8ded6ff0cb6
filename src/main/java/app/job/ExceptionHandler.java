/*
 * Completion callback that also listens for throwables through an abstract hook.
 */
package app.job;

import callback.ThrowableListener;

public abstract class ExceptionHandler implements Completable, ThrowableListener {
   public abstract void handleException(Throwable exception);
}
