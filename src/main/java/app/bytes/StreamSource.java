/*
 * Pairs an input stream with its Timeout; closing the source closes the stream, and
 * BufferedByteSource reads straight from input.
 */
package app.bytes;

import java.io.IOException;
import java.io.InputStream;

/** A byte source over an input stream. */
public final class StreamSource implements java.io.Closeable {
    public final InputStream input;
    public final Timeout timeout;

    public StreamSource(InputStream input, Timeout timeout) {
        this.input = input;
        this.timeout = timeout;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
