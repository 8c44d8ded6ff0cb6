package callback;

/**
 * Told of the throwable a piece of work ended with.
 */
public interface ThrowableListener {
    void handleException(Throwable exception);
}
