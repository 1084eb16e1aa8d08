// Stand-in for Flutter engine's BinaryMessenger (the channel registry between Dart and the host):
// keeps the handler registered on each channel name, so a driver can call it.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BinaryMessenger {
    public final Map<String, Object> handlers = new ConcurrentHashMap<>();
}
