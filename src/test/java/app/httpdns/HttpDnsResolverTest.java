/*
 * Tests how HttpDnsResolver falls back when no HTTP DNS domain works. cloudEngine sets the domain
 * list through a system property. It then builds a cloud SingEngine whose start(JSONObject)
 * records its argument in starts instead of connecting, which lets the test see which params the
 * resolver chose. clearDomains removes the property after each test.
 */
package app.httpdns;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.resource.SingEngine;
import app.util.ServiceLocator;
import config.ServiceType;
import storage.KeyValueStore;

import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsResolverTest {
    final Context context = RuntimeEnvironment.getApplication();
    final KeyValueStore store = ServiceLocator.getInstance(context).store;
    final LinkedBlockingQueue<JSONObject> starts = new LinkedBlockingQueue<>();

    SingEngine cloudEngine(String domains) {
        System.setProperty("httpdns.domains", domains);
        SingEngine engine = new SingEngine(context, null, "key", "secret", ServiceType.CLOUD) {
            @Override
            public void start(JSONObject params) {
                starts.add(params);
            }
        };
        engine.startConfig = engine.startParams = new JSONObject();
        return engine;
    }

    @After
    public void clearDomains() {
        System.clearProperty("httpdns.domains");
    }

    /**
     * Binds a free port and closes the socket on return, so the address most likely points at a
     * port with no listener.
     */
    public static String closedAddress() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void allDomainsFailingStartsWithStartParams() throws Exception {
        String closed = closedAddress();
        store.put("usable_ip", "127.0.0.1_SEP_" + closed); // a stored ip that is no longer healthy
        SingEngine engine = cloudEngine(closed);
        // Every domain points at the closed port, so start falls back to startConfig, leaves
        // cloudServer unset and clears the stored usable ip to an empty string.
        engine.start();
        assertSame(engine.startConfig, starts.poll(10, SECONDS));
        assertNull(engine.cloudServer);
        assertEquals("", store.get("usable_ip"));

        // An empty body, text that is not JSON, and JSON whose wss list is empty each count as a
        // bad answer.
        for (String bad : new String[]{"", "not json", "{\"ginger_endpoints\":{\"wss\":[]}}"}) {
            HttpDnsResolver resolver = cloudEngine(closed).resolver;
            resolver.currentDomainIndex = resolver.domainNames.length; // bad answer from the last domain
            // With the index already past the last domain, parseEndpoints has no domain left to
            // try, so it starts with the listener's startParams.
            HttpDnsResolver.parseEndpoints(resolver, bad);
            // Because poll is called without a timeout, the start must already have happened
            // inside parseEndpoints.
            assertSame(resolver.listener.startParams, starts.poll());
        }
    }
}
