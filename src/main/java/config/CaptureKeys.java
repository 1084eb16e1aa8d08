/*
 * Option key strings for a capture configuration's template type and intent.
 */
package config;

public final class CaptureKeys {
    public static final String TEMPLATE = "captureConfig.templateType";
    public static final String CAPTURE_INTENT = "captureConfig.captureIntent";
}
