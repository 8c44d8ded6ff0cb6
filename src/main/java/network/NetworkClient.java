package network;

/**
 * The network binding of the dependency graph.
 */
public interface NetworkClient {
}
