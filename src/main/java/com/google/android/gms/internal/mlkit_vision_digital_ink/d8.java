// The project's own plain holder under a library-internal name: photo request (t callback,
// u controller, v path), HTTP request builder (s url, t headers, u body, v method, w tags), the
// HTTP DNS resolver's health-check callback, and the WebView plugin registrar (s messenger,
// t instance manager).
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class d8 implements callback.HealthCheckCallback {
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public Object w;

    public d8(boolean unused) {
    }

    /** Registrar: the codec of the plugin's channels, over the instance manager t. */
    public messaging.MessageCodec i() {
        return new messaging.MessageCodec((instances.InstanceManager) t);
    }

    /** Health-check callback: s resolver, t ip, u domain, v index into w, the ips. */
    public d8(app.httpdns.HttpDnsResolver resolver, String ip, String domain, int[] indexRef, org.json.JSONArray ips) {
        s = resolver;
        t = ip;
        u = domain;
        v = indexRef;
        w = ips;
    }

    /** A healthy ip is kept as "<domain>_SEP_<ip>" and the engine started, once per round. */
    @Override
    public void onSuccess(String response) {
        app.httpdns.HttpDnsResolver resolver = (app.httpdns.HttpDnsResolver) s;
        ((storage.KeyValueStore) app.util.ServiceLocator.getInstance(resolver.context).store).put("usable_ip", u + "_SEP_" + t);
        app.resource.SingEngine engine = resolver.listener;
        if (engine != null) {
            engine.cloudServer = (String) t;
        }
        if (!resolver.isReturnIp.compareAndSet(true, false)) {
            resolver.isReturnIp.set(true);
            if (engine != null) {
                try {
                    engine.start(engine.startParams);
                } catch (org.json.JSONException ignored) {
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((app.httpdns.HttpDnsResolver) s).checkHealthyIps(((int[]) v)[0] + 1, (org.json.JSONArray) w, (String) u);
    }
}
