/*
 * Thrown by OfflineSignal.parseFrom for null input; as an IOException it is a checked exception.
 */
package app.offline;

import java.io.IOException;

/**
 * Stored bytes that are not a serialized signal.
 */
public final class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
