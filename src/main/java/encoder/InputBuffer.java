/*
 * Holds one indexed input buffer's size, timestamp and end-of-stream flag until submit hands them
 * to the enqueuer. The atomic terminated flag lets only the first submit reach queueInput, and the
 * future then records whether queueing succeeded or threw.
 */
package encoder;

import android.media.MediaCodec;

import codec.BufferEnqueuer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/** One codec input buffer; submit() queues it once and ends its termination future. */
public final class InputBuffer {
    public final BufferEnqueuer codec;
    public final int index;
    public int size;
    public long presentationTimeUs;
    public boolean endOfStream;
    public final AtomicBoolean terminated = new AtomicBoolean();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();

    public InputBuffer(BufferEnqueuer codec, int index) {
        this.codec = codec;
        this.index = index;
    }

    public void setPresentationTimeUs(long us) {
        presentationTimeUs = us;
    }

    public boolean submit() {
        // getAndSet checks and claims the buffer in one step, so two racing callers can't both
        // queue the same index.
        if (terminated.getAndSet(true)) {
            return false;
        }
        try {
            // An end-of-stream buffer carries the platform flag; any other buffer passes flags 0.
            codec.queueInput(index, size, presentationTimeUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            terminationFuture.complete(null);
        } catch (IllegalStateException e) {
            // A failed queue still returns true, because the buffer is spent; the failure shows
            // only in the future.
            terminationFuture.completeExceptionally(e);
        }
        return true;
    }
}
