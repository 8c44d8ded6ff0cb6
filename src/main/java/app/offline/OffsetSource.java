/*
 * Reads a window of another PatchSource: each offset is shifted by start before the call is passed
 * on. The end is fixed at start plus length when the window is built.
 */
package app.offline;

import java.io.IOException;
import java.io.InputStream;

/**
 * The range start..end of another source, read as a source of its own: offsets are counted from
 * start, and no read goes past end.
 */
public final class OffsetSource extends PatchSource {
    public final PatchSource source;
    public final long start;
    public final long end;

    public OffsetSource(PatchSource source, long start, long length) {
        this.source = source;
        this.start = start;
        this.end = start + length;
    }

    @Override
    public InputStream openStream(long offset, long length) throws IOException {
        // Rejects negative values and any range past end. With start 100 and length 50,
        // openStream(40, 10) reads source bytes 140 to 150, while openStream(45, 10) throws
        // because 155 > 150.
        if (offset < 0 || length < 0 || this.start + offset + length > this.end) {
            throw new IOException("Range outside the source");
        }
        return this.source.openStream(this.start + offset, length);
    }
}
