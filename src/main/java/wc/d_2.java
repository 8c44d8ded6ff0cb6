package wc;

/**
 * What a_2.a() hands back. No code names a member of it.
 */
public interface d_2 {
}
