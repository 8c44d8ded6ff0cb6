/*
 * Declares one reflective lookup that yields a constructor or null, and lets four checked
 * reflection exceptions escape.
 */
package ads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Finds the constructor of an optional extractor, or null when that extractor cannot be used.
 */
public interface ExtractorFactory {
    Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException;
}
