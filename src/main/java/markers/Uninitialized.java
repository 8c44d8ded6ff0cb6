/*
 * The private constructor makes VALUE the only instance, so an == check against VALUE alone
 * detects the unproduced state.
 */
package markers;

/**
 * The value a lazy holder keeps until its producer has run. It is compared by identity, so a
 * produced null is still told apart from "not produced yet".
 */
public final class Uninitialized {
    public static final Uninitialized VALUE = new Uninitialized();

    private Uninitialized() {
    }
}
