package data;

/**
 * The database binding of the dependency graph.
 */
public interface Database {
}
