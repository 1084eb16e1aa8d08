/*
 * A Runnable that passes its response to the resolver's static endpoint parsing. The response must
 * be set before run, as ConfigRequestTask does.
 */
package domain;

import app.httpdns.HttpDnsResolver;

/** Hands an /entry_param_config answer to the resolver's endpoint parsing. */
public final class DomainConfigTask implements Runnable {
    public final HttpDnsResolver resolver;
    public final int kind;
    public String response;

    public DomainConfigTask(HttpDnsResolver resolver, int kind) {
        this.resolver = resolver;
        this.kind = kind;
    }

    @Override
    public void run() {
        HttpDnsResolver.parseEndpoints(resolver, response);
    }
}
