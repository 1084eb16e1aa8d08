package client;

/** A font request; target is the TypefaceCallback that gets the result, or null. */
public final class TypefaceRequest {
    public final Object target;

    public TypefaceRequest(Object target) {
        this.target = target;
    }
}
