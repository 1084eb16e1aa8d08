/*
 * Callback told whether a future ended with a value or with a failure.
 */
package futures;

public interface FutureListener {
    void onResult(Object result);

    void onFailure(Throwable t);
}
