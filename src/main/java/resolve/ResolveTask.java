package resolve;

import app.httpdns.HttpDnsResolver;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Kind 24: the deadline of one tryUsableIp round. TIMEOUT_MS later it calls onHttpDnsFail, which
 * starts the engine if nothing has yet, or else resets isReturnIp for the next round. The wait is
 * kept off the resolver's two pool threads, and a deadline whose round was followed by another
 * (the engine's start params replaced) does nothing.
 */
public final class ResolveTask implements Runnable {
    public static final long TIMEOUT_MS = 5000;
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "httpdns-deadline");
        thread.setDaemon(true);
        return thread;
    });
    public final HttpDnsResolver resolver;
    public final int kind;
    final JSONObject round;

    public ResolveTask(HttpDnsResolver resolver, int kind) {
        this.resolver = resolver;
        this.kind = kind;
        this.round = resolver.listener == null ? null : resolver.listener.startParams;
    }

    @Override
    public void run() {
        TIMER.schedule(() -> {
            if (resolver.listener == null || resolver.listener.startParams == round) {
                resolver.onHttpDnsFail();
            }
        }, TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }
}
