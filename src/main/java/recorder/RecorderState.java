package recorder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The recorder: running while a recording session is active; status tells how it ended
 * (0 stop, 102 cancel, 104 ended by release).
 */
public class RecorderState {
    public volatile int status;
    public final AtomicBoolean running = new AtomicBoolean();
    public volatile Thread thread;

    public void start(Runnable task) {
        status = 0;
        running.set(true);
        thread = new Thread(task, "recorder");
        thread.start();
    }

    /** Ends the recording and waits until its stop has gone through. */
    public void stop() {
        if (running.compareAndSet(true, false)) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
