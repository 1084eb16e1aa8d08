package app.webview;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects capture options before they are built into settings. */
public final class SettingsFactory {
    public final int kind;
    public final Map<Object, Object> options = new LinkedHashMap<>();

    public SettingsFactory(int kind) {
        this.kind = kind;
    }
}
