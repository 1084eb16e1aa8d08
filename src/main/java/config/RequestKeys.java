/*
 * Option key string under which a request's focus mode is stored.
 */
package config;

public final class RequestKeys {
    public static final String FOCUS_MODE = "request.focusMode";
}
