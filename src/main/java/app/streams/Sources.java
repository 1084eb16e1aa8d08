/*
 * Wraps a StreamSource in a new BufferedByteSource for big-endian reads.
 */
package app.streams;

import app.bytes.BufferedByteSource;
import app.bytes.StreamSource;

public final class Sources {
    public static BufferedByteSource buffer(StreamSource source) {
        return new BufferedByteSource(source);
    }
}
