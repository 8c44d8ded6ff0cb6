package common;

/**
 * The extractor an extractor factory lists second.
 */
public final class SecondExtractor implements Extractor {
}
