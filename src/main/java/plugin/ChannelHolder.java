package plugin;

/** Holds the sink that method-channel events are dispatched to. */
public class ChannelHolder {
    public interface Sink {
        void dispatch(String method, String name, Object value);
    }

    public final Sink sink;

    public ChannelHolder(Sink sink) {
        this.sink = sink;
    }
}
