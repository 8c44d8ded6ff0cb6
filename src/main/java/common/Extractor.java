package common;

/**
 * Reads the samples of one media container format.
 */
public interface Extractor {
}
