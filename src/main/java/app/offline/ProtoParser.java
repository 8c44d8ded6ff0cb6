package app.offline;

/**
 * One offline signal, read back from its serialized bytes.
 */
public final class ProtoParser {
    public final byte[] data;

    private ProtoParser(byte[] data) {
        this.data = data;
    }

    public static ProtoParser parseFrom(byte[] data) throws ProtoParseException {
        if (data == null) {
            throw new ProtoParseException("No serialized data");
        }
        return new ProtoParser(data.clone());
    }
}
