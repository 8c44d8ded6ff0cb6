/*
 * Declares a single no-argument callback that runs once per ad event.
 */
package ads;

/**
 * Reacts to one ad event.
 */
public interface AdEventHandler {
    void handle();
}
