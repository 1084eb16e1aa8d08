/*
 * Each send method first logs the outcome through logResult with its own fixed request type (3, 9
 * or 7), then passes the same result and payload to the listener. No response code is filtered
 * out, so the listener hears every result.
 */
package client;

import android.util.Log;

import listeners.ResultListener;

/** Logs each billing outcome (reason code and request type) and passes it to the listener. */
public class BillingService {
    public void logResult(int code, int type, ServiceResult result) {
        // Logged at warning level for every outcome, whatever the response code.
        Log.w("BillingClient", "Request " + type + " ended with reason " + code
                + ", response " + result.responseCode + ": " + result.debugMessage);
    }

    public void sendResult(ResultListener listener, ServiceResult result, int code, Object payload) {
        logResult(code, 3, result);
        listener.onResult(result, payload);
    }

    public void sendPurchaseResult(ResultListener listener, ServiceResult result, int code,
            Object payload) {
        logResult(code, 9, result);
        listener.onResult(result, payload);
    }

    public void sendDetailsResult(ResultListener listener, ServiceResult result, int code,
            Object payload) {
        logResult(code, 7, result);
        listener.onResult(result, payload);
    }
}
