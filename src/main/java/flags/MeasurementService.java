/*
 * It has one method, so a lambda such as () -> false implements it.
 */
package flags;

/**
 * The measurement flags a MeasurementServices supplier hands out.
 */
public interface MeasurementService {
    boolean measurementFlag();
}
