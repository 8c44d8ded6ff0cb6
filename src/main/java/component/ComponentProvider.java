/*
 * It has a single method, so a lambda can implement it.
 */
package component;

/**
 * Gives access to one part of the dependency graph.
 */
public interface ComponentProvider<T> {
    T get();
}
