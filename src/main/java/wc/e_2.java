package wc;

/**
 * What a_2.k() hands back. The copied code names no member of it.
 */
public interface e_2 {
}
