/*
 * The headers map is raw-typed, so its contents are not type-checked.
 */
package common;

import android.net.Uri;

import java.util.Map;

/**
 * Builds fresh extractors for a media item.
 */
public interface ExtractorFactory {
    Extractor[] createExtractors(Uri uri, Map responseHeaders);
}
