/*
 * Defines the two outcomes an asynchronous result is delivered through.
 */
package tasks;

public interface Callback {
    void onFailure(Throwable error);

    void onSuccess(Object value);
}
