package wc;

/**
 * What a_2.a() hands back. The copied code names no member of it.
 */
public interface d_2 {
}
