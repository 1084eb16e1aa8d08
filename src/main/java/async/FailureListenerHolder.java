package async;

/** Holds a failure listener, read under lock. */
public final class FailureListenerHolder {
    public final Object lock = new Object();
    public Object listener;

    public FailureListenerHolder(FailureListener listener) {
        this.listener = listener;
    }
}
