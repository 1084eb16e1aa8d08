/*
 * Pairs a resolve-account status with the binder of the account accessor that was resolved; both
 * are final and set once.
 */
package accounts;

import android.os.IBinder;

import status.StatusResult;

public class ResolveAccountResult {
    public final StatusResult status;
    public final IBinder accountAccessorBinder;

    public ResolveAccountResult(StatusResult status, IBinder accountAccessorBinder) {
        this.status = status;
        this.accountAccessorBinder = accountAccessorBinder;
    }
}
