/*
 * Holds one shared sentinel, and any other Object, even a new Object(), fails the identity test
 * against it.
 */
package markers;

/**
 * Answers a job's state machine gives instead of a state. They are compared by identity only.
 */
public final class JobMarkers {
    /** makeCompleting found the job already completing or complete; the new state was dropped. */
    public static final Object ALREADY_COMPLETING = new Object();

    private JobMarkers() {
    }
}
