// Stand-in for Flutter engine's BinaryMessenger (the channel registry between Dart and the host):
// keeps the handler registered on each channel name, so a driver can call it, and delivers binary
// messages to a channel's message handler.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class BinaryMessenger {
    public interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, Consumer<ByteBuffer> reply);
    }

    public final Map<String, Object> handlers = new ConcurrentHashMap<>();

    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        handlers.put(channel, handler);
    }

    /** With no handler on the channel the reply is null. */
    public void send(String channel, ByteBuffer message, Consumer<ByteBuffer> reply) {
        BinaryMessageHandler handler = (BinaryMessageHandler) handlers.get(channel);
        if (handler == null) {
            reply.accept(null);
            return;
        }
        handler.onMessage(message, reply);
    }
}
