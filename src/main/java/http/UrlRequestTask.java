/*
 * run opens a connection to the url, reads the body of a 200 answer through read and reports it to
 * the callback. Any exception while opening or reading, including a non-200 code, goes to
 * onFailure instead. Both callbacks run on the thread that calls run.
 */
package http;

import callback.HealthCheckCallback;

import bytes.ByteStreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        // Called outside the try, so an exception thrown by onSuccess propagates instead of
        // becoming onFailure.
        call.onSuccess(body);
    }

    /** The body of a 200 answer; other codes throw. */
    public static String read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        if (code != 200) {
            // Disconnected before throwing, since the body is never read on this path.
            conn.disconnect();
            throw new IOException("HTTP " + code + " from " + conn.getURL());
        }
        try (InputStream in = conn.getInputStream()) {
            // Decoded as UTF-8 whatever charset the server declares; try-with-resources closes the
            // stream even if reading fails.
            return new String(ByteStreamUtils.readAllBytes(in), StandardCharsets.UTF_8);
        }
    }
}
