package messaging;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/** Delivers binary messages to the handler registered under the channel name. */
public class BinaryMessenger {
    public interface Handler {
        void onMessage(ByteBuffer message, Consumer<ByteBuffer> reply);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public void setMessageHandler(String channel, Handler handler) {
        handlers.put(channel, handler);
    }

    /** With no handler on the channel the reply is null. */
    public void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        Handler handler = handlers.get(channel);
        if (handler == null) {
            reply.accept(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}
