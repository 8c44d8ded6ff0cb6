package common;

/**
 * Marker interface of the copied library code; it declares no members.
 */
public interface Tagged {
}
