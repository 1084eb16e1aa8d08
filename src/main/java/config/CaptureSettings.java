package config;

import java.util.Map;

/** Built capture settings, read by option key. */
public final class CaptureSettings {
    public static final String CAPTURE_MODE = "imageCapture.captureMode";

    public final Map<Object, Object> options;

    public CaptureSettings(Map<Object, Object> options) {
        this.options = options;
    }
}
