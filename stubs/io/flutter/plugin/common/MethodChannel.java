// Stand-in for Flutter's MethodChannel: registers the method-call handler on the messenger.
package io.flutter.plugin.common;

import call.CallHandler;

public final class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(CallHandler handler) {
        messenger.handlers.put(name, handler);
    }
}
