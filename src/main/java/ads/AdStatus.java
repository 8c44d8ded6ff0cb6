/*
 * Immutable value object holding an ad status's integer index.
 */
package ads;

/**
 * An ad status, given by its index.
 */
public final class AdStatus {
    public final int index;

    public AdStatus(int index) {
        this.index = index;
    }
}
