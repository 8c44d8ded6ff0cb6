/*
 * An IOException subtype, so callers that catch IOException also catch a bad patch header.
 */
package app.offline;

import java.io.IOException;

/**
 * A patch whose header is not one this applier reads.
 */
public final class PatchFormatException extends IOException {
    public PatchFormatException(String message) {
        super(message);
    }
}
