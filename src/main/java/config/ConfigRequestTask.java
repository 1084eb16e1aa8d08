package config;

import app.httpdns.HttpDnsResolver;
import callback.HealthCheckCallback;
import domain.DomainConfigTask;

/** Callback of the /entry_param_config request: the answer is parsed, a failure moves to the next domain. */
public final class ConfigRequestTask implements HealthCheckCallback {
    public final HttpDnsResolver resolver;
    public final DomainConfigTask task;
    public final int kind;

    public ConfigRequestTask(HttpDnsResolver resolver, DomainConfigTask task, int kind, boolean unused) {
        this.resolver = resolver;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String response) {
        task.response = response;
        task.run();
    }

    @Override
    public void onFailure(Exception e) {
        resolver.tryNextDomain();
    }
}
