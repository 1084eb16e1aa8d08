package resolve;

import app.httpdns.HttpDnsResolver;

/**
 * Kind 24: the deadline of one tryUsableIp round. After TIMEOUT_MS it calls onHttpDnsFail, which
 * starts the engine if nothing has yet, or else resets isReturnIp for the next round.
 */
public final class ResolveTask implements Runnable {
    public static final long TIMEOUT_MS = 5000;
    public final HttpDnsResolver resolver;
    public final int kind;

    public ResolveTask(HttpDnsResolver resolver, int kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(TIMEOUT_MS);
        } catch (InterruptedException e) {
            return;
        }
        resolver.onHttpDnsFail();
    }
}
