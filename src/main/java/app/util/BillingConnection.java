package app.util;

import android.content.Context;
import android.util.Log;

import billing.BillingTask;
import client.ServiceResult;

/** Billing client state: the bound service (null when not connected), read under lock. */
public class BillingConnection {
    public final Object lock = new Object();
    public com.google.android.gms.internal.play_billing.d_2 service;
    public final Context context;
    public final String sessionToken;
    public final long flags;

    public BillingConnection(Context context, String sessionToken, long flags) {
        this.context = context;
        this.sessionToken = sessionToken;
        this.flags = flags;
    }

    /** Logs the failure under its code and hands the result to the task. */
    public void reportFailure(BillingTask task, ServiceResult result, int code, Exception e) {
        Log.w("BillingClient", "Billing failure " + code + ": " + result.debugMessage, e);
        task.result = result;
        task.code = code;
        task.error = e;
    }
}
