/*
 * Immutable value object holding an ad mode's integer index.
 */
package ads;

/**
 * An ad mode, given by its index.
 */
public final class AdMode {
    public final int index;

    public AdMode(int index) {
        this.index = index;
    }
}
