/*
 * Holds the sign-in status along with the resolve-account result, which carries its own status and
 * the account accessor binder.
 */
package auth;

import accounts.ResolveAccountResult;

import status.StatusResult;

public class SignInResponse {
    public final StatusResult status;
    public final ResolveAccountResult resolveResult;

    public SignInResponse(StatusResult status, ResolveAccountResult resolveResult) {
        this.status = status;
        this.resolveResult = resolveResult;
    }
}
