/*
 * Callback with two int notifications: a status value and a new state.
 */
package callback;

public interface StatusCallback {
    void onStatus(int status);

    void onSignal(int newState);
}
