/*
 * Reads an entire InputStream into one byte array by filling a queue of growing chunks and then
 * joining them. readAllBytes fills each chunk completely before allocating the next, so only the
 * last chunk can be partly filled, and joinChunks copies just the bytes actually read.
 */
package bytes;

import numbers.SaturatedInts;

import com.google.android.gms.internal.mlkit_vision_digital_ink.N1_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamUtils {
    private static final int MAX_BUFFER_SIZE = 2147483639;
    private static final int TEMP_BUFFER_POOL_SIZE = 20;

    public static byte[] joinChunks(ArrayDeque<byte[]> chunks, int totalLen) {
        if (chunks.isEmpty()) {
            return new byte[0];
        }
        // If the first chunk matches the total exactly, it is returned without a copy. For an
        // empty stream the first chunk is longer than zero, so copyOf gives an empty array and the
        // loop is skipped.
        byte[] chunk = chunks.remove();
        if (chunk.length == totalLen) {
            return chunk;
        }
        int remainingBytes = totalLen - chunk.length;
        byte[] result = Arrays.copyOf(chunk, totalLen);
        while (remainingBytes > 0) {
            byte[] next = chunks.remove();
            // Example: chunks of 128 and 512 bytes with totalLen 300 copy all 128 bytes, then 172
            // bytes of the second chunk.
            int length = Math.min(remainingBytes, next.length);
            System.arraycopy(next, 0, result, totalLen - remainingBytes, length);
            remainingBytes -= length;
        }

        return result;
    }

    static {
        new N1_2(1);
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ArrayDeque chunks = new ArrayDeque(TEMP_BUFFER_POOL_SIZE);
        // highestOneBit(0) is 0, so the first chunk is 128 bytes, and later chunks run 512, 2048,
        // 8192 and then keep doubling.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalLen = 0;

        while (totalLen < MAX_BUFFER_SIZE) {
            int remaining = MAX_BUFFER_SIZE - totalLen;
            int len = Math.min(bufSize, remaining);
            byte[] buffer = new byte[len];
            chunks.add(buffer);
            int pos = 0;
            while (pos < len) {
                int read = inputStream.read(buffer, pos, len - pos);
                if (read == -1) {
                    return joinChunks(chunks, totalLen);
                }
                pos += read;
                totalLen += read;
            }
            // Chunks grow four times while small, then double.
            bufSize = SaturatedInts.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
        }
        // Reaching the size cap with a byte still readable means the data cannot fit in one array.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinChunks(chunks, MAX_BUFFER_SIZE);
    }
}
