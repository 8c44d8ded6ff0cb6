package app.offline;

import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes a patch is applied to, read as streams over ranges of them.
 */
public abstract class PatchSource {
    /** A stream over length bytes from offset. */
    public abstract InputStream openStream(long offset, long length) throws IOException;
}
