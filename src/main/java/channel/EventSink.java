package channel;

/** Receives the events the bridge sends to the app's Dart side. */
public interface EventSink {
    void success(Object event);
}
