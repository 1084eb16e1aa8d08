package channel;

/** Handler of an event stream: onListen hands over the sink, onCancel takes it back. */
public interface EventStreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
}
