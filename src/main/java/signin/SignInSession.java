package signin;

import java.util.Set;

/** A pending sign-in: its client, the requested scopes and the handler of its result. */
public class SignInSession {
    public final Object client;
    public final Set scopes;
    public final SignInResultHandler resultHandler;

    public SignInSession(Object client, Set scopes, SignInResultHandler resultHandler) {
        this.client = client;
        this.scopes = scopes;
        this.resultHandler = resultHandler;
    }
}
