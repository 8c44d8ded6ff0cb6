package wc;

/**
 * What a_2.k() hands back. No code names a member of it.
 */
public interface e_2 {
}
