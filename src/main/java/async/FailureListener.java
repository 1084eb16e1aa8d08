/*
 * Callback invoked with the exception when an operation fails.
 */
package async;

public interface FailureListener {
    void onFailure(Exception e);
}
