/*
 * Maps spinner positions to rates through a fixed table and turns a tax-inclusive amount back into
 * its base.
 */
package db;

/**
 * GST rates as the GST spinners list them (0, 5, 12, 18 and 28 %), and the amount before tax.
 */
public final class GstRateLookup {

    private static final int[] RATES = {0, 5, 12, 18, 28};

    private GstRateLookup() {
    }

    /** The rate in percent at a GST spinner position: 3 gives 18. */
    public static int getRate(int position) {
        // Positions outside 0 to 4 throw ArrayIndexOutOfBoundsException.
        return RATES[position];
    }

    /**
     * The amount before tax. When tax is to be added the base already is that amount; otherwise
     * the base includes rate % tax, so 1180 at 18 gives 1000.
     */
    public static float calculateNetAmount(float base, boolean add, int rate) {
        // The sum is done in float: 105 at 5 gives 10500 / 105 = 100.
        return add ? base : base * 100 / (100 + rate);
    }
}
