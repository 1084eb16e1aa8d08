package concurrent;

/** Completes a pending result once; later calls are ignored. */
public final class Completer {
    public Object value;
    public boolean done;

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }

    public boolean complete() {
        return set(null);
    }
}
