package request;

import app.httpdns.HttpDnsResolver;
import app.httpdns.KnownDomainsHostnameVerifier;
import app.httpdns.PlatformTrustManager;
import callback.HealthCheckCallback;
import http.UrlRequestTask;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;

/**
 * Kind 13 looks up the IPv4 addresses of an endpoint's host (keeping its port) and health-checks
 * them, retrying through requestWithRetry; the other kind is an HTTPS GET whose answer goes to call.
 */
public final class HttpRequestTask implements Runnable {
    public final int kind;
    public HttpDnsResolver resolver;
    public int[] retry;
    public String url;
    public String backupUrl;
    public HealthCheckCallback call;

    public HttpRequestTask(int kind, HttpDnsResolver resolver, int[] retry, String url, boolean unused) {
        this.kind = kind;
        this.resolver = resolver;
        this.retry = retry;
        this.url = url;
    }

    /** backupUrl is the domain an IP stands for, sent as the Host header. */
    public HttpRequestTask(String url, String backupUrl, HealthCheckCallback call) {
        this.kind = 0;
        this.url = url;
        this.backupUrl = backupUrl;
        this.call = call;
    }

    @Override
    public void run() {
        if (kind == 13) {
            JSONArray ips = new JSONArray();
            String host;
            try {
                URI uri = new URI(url.contains("://") ? url : "wss://" + url.trim());
                host = uri.getHost();
                for (InetAddress address : InetAddress.getAllByName(host)) {
                    if (address instanceof Inet4Address) {
                        ips.put(address.getHostAddress() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()));
                    }
                }
            } catch (Exception e) {
                resolver.requestWithRetry(retry[0] + 1, url);
                return;
            }
            resolver.checkHealthyIps(0, ips, host);
            return;
        }
        String body;
        try {
            HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, new TrustManager[]{new PlatformTrustManager()}, null);
            conn.setSSLSocketFactory(ssl.getSocketFactory());
            conn.setHostnameVerifier(new KnownDomainsHostnameVerifier());
            if (backupUrl != null) {
                conn.setRequestProperty("Host", backupUrl);
            }
            body = UrlRequestTask.read(conn);
        } catch (Exception e) {
            call.onFailure(e);
            return;
        }
        call.onSuccess(body);
    }
}
