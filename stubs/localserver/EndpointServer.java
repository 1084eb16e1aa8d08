// Stand-in for the cloud endpoint-config and health-check server that app.httpdns.HttpDnsResolver asks:
// small working replacement on 127.0.0.1 only, answering /entry_param_config and /healthy_check.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Clients trust it with -Djavax.net.ssl.trustStore=KEYSTORE -Djavax.net.ssl.trustStorePassword=PASSWORD
 * and reach it with -Dhttpdns.domains=127.0.0.1:PORT.
 */
public final class EndpointServer {
    public static final String KEYSTORE = "stubs/localserver/localserver.p12";
    public static final String PASSWORD = "localserver";

    /** Starts on 127.0.0.1:port (0 picks a free port); the wss endpoint it lists is itself. */
    public static HttpsServer start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        int bound = server.getAddress().getPort();
        String wss = "127.0.0.1" + (bound == 443 ? "" : ":" + bound);
        server.createContext("/entry_param_config", ex -> reply(ex, "{\"ginger_endpoints\":{\"wss\":[\"" + wss + "\"]}}"));
        server.createContext("/healthy_check", ex -> reply(ex, "ok"));
        server.start();
        return server;
    }

    static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        HttpsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dhttpdns.domains=127.0.0.1:" + server.getAddress().getPort());
    }
}
