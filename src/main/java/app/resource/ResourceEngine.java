package app.resource;

/** The engine whose listener hears resource errors (70013: not enough space). */
public class ResourceEngine {
    public final SingEngine listener;

    public ResourceEngine(SingEngine listener) {
        this.listener = listener;
    }
}
