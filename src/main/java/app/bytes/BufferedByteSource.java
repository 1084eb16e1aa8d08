/*
 * Wraps a StreamSource's input stream in buffering and a DataInputStream, so readInt decodes four
 * bytes big-endian and readBytes fills an array of exactly the requested length.
 */
package app.bytes;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Reads big-endian ints and byte blocks from a source. */
public final class BufferedByteSource implements java.io.Closeable {
    private final DataInputStream in;

    public BufferedByteSource(StreamSource source) {
        in = new DataInputStream(new BufferedInputStream(source.input));
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public ByteSequence readBytes(int count) throws IOException {
        byte[] bytes = new byte[count];
        // readFully blocks until count bytes have arrived and throws EOFException if the stream
        // ends first.
        in.readFully(bytes);
        return new ByteSequence(bytes);
    }

    @Override
    public void close() throws IOException {
        // Closing the data stream also closes the buffered stream and the source's input stream
        // beneath it.
        in.close();
    }
}
