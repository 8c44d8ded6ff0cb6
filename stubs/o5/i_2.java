package o5;

/**
 * Stands in for Google Mobile Ads' LoadAdError: what a failed load reports.
 */
public class i_2 {
    public final String message;

    public i_2(String message) {
        this.message = message;
    }
}
