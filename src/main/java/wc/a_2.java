/*
 * Declares a cloneable interface with three methods, one of them void.
 */
package wc;

public interface a_2 extends Cloneable {
    d_2 a();

    e_2 k();

    void o();
}
