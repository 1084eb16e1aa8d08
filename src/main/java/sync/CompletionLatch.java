package sync;

import java.util.concurrent.CountDownLatch;

/** One-shot latch: await() returns once markDone() has run. */
public final class CompletionLatch extends CountDownLatch {
    public CompletionLatch() {
        super(1);
    }

    public void markDone() {
        countDown();
    }
}
