/*
 * Has a single method, so a lambda can map a success value to the next ListenableResult.
 */
package app.offline;

/**
 * Turns the value a step succeeded with into the result of the next step.
 */
public interface Transformer {
    ListenableResult toSuccessResult(Object success);
}
