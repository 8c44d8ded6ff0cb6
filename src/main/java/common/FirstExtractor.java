package common;

/**
 * The extractor an extractor factory lists first.
 */
public final class FirstExtractor implements Extractor {
}
