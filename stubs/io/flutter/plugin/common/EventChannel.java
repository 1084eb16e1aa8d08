// Stand-in for Flutter's EventChannel: registers the stream handler on the messenger.
package io.flutter.plugin.common;

import channel.EventStreamHandler;

public final class EventChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(EventStreamHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
