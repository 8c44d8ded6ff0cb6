/*
 * parseFrom copies the bytes, so later changes to the caller's array do not reach the signal; null
 * input throws ProtoParseException.
 */
package app.offline;

/**
 * One offline signal, read back from its serialized bytes.
 */
public final class OfflineSignal {
    public final byte[] data;

    private OfflineSignal(byte[] data) {
        this.data = data;
    }

    public static OfflineSignal parseFrom(byte[] data) throws ProtoParseException {
        if (data == null) {
            throw new ProtoParseException("No serialized data");
        }
        return new OfflineSignal(data.clone());
    }
}
