package http;

import callback.HealthCheckCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain-HTTP GET for the HTTP DNS resolver: a 200 body goes to onSuccess, anything else to onFailure. */
public final class UrlRequestTask implements Runnable {
    public final String url;
    public final HealthCheckCallback call;
    public final int kind;

    public UrlRequestTask(String url, HealthCheckCallback call, int kind) {
        this.url = url;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run() {
        String body;
        try {
            body = read((HttpURLConnection) new URL(url).openConnection());
        } catch (Exception e) {
            call.onFailure(e);
            return;
        }
        call.onSuccess(body);
    }

    /** The body of a 200 answer; other codes throw. */
    public static String read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code != 200) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " from " + conn.getURL());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }
}
