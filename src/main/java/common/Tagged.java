package common;

/**
 * Marker interface; it declares no members.
 */
public interface Tagged {
}
