/*
 * Returns Object, so callers cast the result to the bound type.
 */
package inject;

/**
 * Hands out the instance of one binding of the dependency graph.
 */
public interface InstanceFactory {
    Object get();
}
