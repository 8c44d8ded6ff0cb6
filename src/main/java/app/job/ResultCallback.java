/*
 * Single-method callback, invoked with no arguments, that signals a result.
 */
package app.job;

public interface ResultCallback {
   void onResult();
}
