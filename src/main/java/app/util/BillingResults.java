package app.util;

import client.ServiceResult;
import client.ServiceResults;

/** Results the billing client reports when the service can't be used. */
public final class BillingResults {
    public static final ServiceResult SERVICE_DISCONNECTED =
            new ServiceResult(-1, "Service connection is disconnected.");
    public static final ServiceResult SERVICE_ERROR = ServiceResults.errorResult;
}
