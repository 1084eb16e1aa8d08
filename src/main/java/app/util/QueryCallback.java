/*
 * Turns an answer bundle into a ServiceResult and posts it, with the purchase data list, to the
 * listener on the handler's thread.
 */
package app.util;

import android.os.Bundle;

import client.ServiceResult;

import java.lang.ref.WeakReference;

import listeners.ResponseListener;

/** Receives the service's answer and posts it to the listener, if it is still reachable. */
public class QueryCallback {
    public final WeakReference<ResponseListener> listener;
    public final ResultHandler handler;

    public QueryCallback(WeakReference<ResponseListener> listener, ResultHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public void onAnswer(Bundle answer) {
        ResponseListener target = listener.get();
        // The listener is held weakly; once it has been collected, the answer is dropped without
        // being posted.
        if (target == null) {
            return;
        }
        // A missing DEBUG_MESSAGE becomes an empty string, and a missing RESPONSE_CODE reads as 0
        // through Bundle.getInt.
        ServiceResult result = new ServiceResult(
                answer.getInt("RESPONSE_CODE"), answer.getString("DEBUG_MESSAGE", ""));
        handler.post(() -> target.onResponse(
                result, answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST")));
    }
}
