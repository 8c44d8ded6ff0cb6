package o5;

/**
 * Stands in for Google Mobile Ads' AdRequest; new e_2(new e_2.a_2()) = new Builder().build().
 */
public class e_2 {

    public e_2(a_2 builder) {
    }

    /**
     * Stands in for AdRequest.Builder.
     */
    public static class a_2 {
    }
}
