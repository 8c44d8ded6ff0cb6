/*
 * AbstractJob treats any State as not yet completed and asks it whether it is active.
 */
package app.job;

/**
 * A job state that is not final yet: new or active, with the handle of its completion handlers.
 */
public interface State {
   boolean isActive();

   Handle getHandle();

   /** The registered completion handlers of a state; null while none is registered. */
   interface Handle {
   }
}
