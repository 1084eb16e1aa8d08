package signin;

import accounts.AccountAccessor;

import java.util.Set;

import status.StatusResult;

/** Receives a sign-in outcome: the accessor and scopes on success, else the failed status. */
public class SignInResultHandler {
    public final Object client;
    public boolean connected;
    public AccountAccessor accountAccessor;
    public Set scopes;
    public StatusResult failure;

    public SignInResultHandler(Object client) {
        this.client = client;
    }

    public void reportFailure(StatusResult status) {
        failure = status;
    }
}
