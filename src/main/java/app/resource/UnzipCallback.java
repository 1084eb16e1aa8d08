/*
 * Receives the exception when unpacking a resource archive fails.
 */
package app.resource;

public interface UnzipCallback {
    void onError(Exception e);
}
