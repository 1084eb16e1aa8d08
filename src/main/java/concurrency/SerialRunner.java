package concurrency;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

import tasks.TaskRunner;

/** Runs queued tasks one at a time; runningThread holds the thread running the current one. */
public final class SerialRunner {
    public final AtomicReference runningThread = new AtomicReference();
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /** Starts the next queued task, if any, through a kind 4 TaskRunner. */
    public void runNext() {
        Runnable next;
        synchronized (queue) {
            next = queue.poll();
        }
        if (next != null) {
            new TaskRunner(this, next, 4).run();
        }
    }
}
