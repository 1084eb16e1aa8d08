package capture;

/** Holds a camera capture callback for deferred delivery. */
public final class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
