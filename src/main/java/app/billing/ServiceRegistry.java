package app.billing;

/**
 * The registry the measurement flags are declared in. Reading ServiceRegistryHolder.registry
 * before a flag makes sure the flag declarations are loaded.
 */
public final class ServiceRegistry {
}
