/*
 * Receives either a success value or a failure Throwable from an operation.
 */
package async;

public interface ResultSink {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
