package deferred;

/** delegate stays EmptyProviders.EMPTY until provided; handler is taken once. */
public final class DeferredProvider {
    public Object delegate = EmptyProviders.EMPTY;
    public DeferredHandler handler;

    public DeferredProvider(DeferredHandler handler) {
        this.handler = handler;
    }
}
