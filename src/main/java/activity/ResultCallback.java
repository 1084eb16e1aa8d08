/*
 * Callback interface with one method that takes a result value as a plain Object.
 */
package activity;

public interface ResultCallback {
    void onBillingResult(Object value);
}
