package billing;

import client.ServiceResult;

/** A billing request; holds the failure reported for it, if any. */
public class BillingTask {
    public ServiceResult result;
    public int code;
    public Exception error;
}
