/*
 * Coroutine context element registered under the shared KEY, so context lookups by KEY find it.
 */
package app.job;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class JobElement extends AbstractCoroutineContextElement {
   public static final Key KEY = new Key();

   public JobElement() {
      super(KEY);
   }

   public static final class Key implements CoroutineContext.Key<JobElement> {
   }
}
