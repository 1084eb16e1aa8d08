/*
 * Enum with a single DEFAULT constant.
 */
package app.webview;

public enum FocusMode {
    DEFAULT
}
