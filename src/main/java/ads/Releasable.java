/*
 * Declares a single-method contract for giving back a held resource once it is done with.
 */
package ads;

/**
 * Holds something that must be given back once it is no longer needed.
 */
public interface Releasable {
    void release();
}
