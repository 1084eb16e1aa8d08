/*
 * Queues each task wrapped so that, when it finishes or throws, it hands the next queued task to
 * the delegate, keeping at most one wrapped task running at a time.
 */
package app.concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs tasks one at a time, in order, on the delegate executor. */
public final class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable r) {
        tasks.add(() -> {
            try {
                r.run();
            } finally {
                next();
            }
        });
        // Starts the chain only when idle; otherwise the running task's finally block picks this
        // one up.
        if (active == null) {
            next();
        }
    }

    private synchronized void next() {
        // An empty queue leaves active null, which lets the next execute call restart the chain.
        if ((active = tasks.poll()) != null) {
            delegate.execute(active);
        }
    }
}
