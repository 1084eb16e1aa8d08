/*
 * Capture intent values; still capture is the only one defined.
 */
package config;

public enum CaptureIntent {
    STILL_CAPTURE
}
