/*
 * Tests WebViewCallbackTask. For kinds 1 to 4 it sends a WebViewClient callback for its host over
 * a Pigeon channel named after the method. listen installs handlers that record the method name
 * and every decoded argument, so one list shows both order and content. Other kinds configure an
 * InstanceHost, forward an event through a ChannelHolder, or store view params in a ViewHost.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.*;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Cd;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import java.lang.reflect.Proxy;
import java.util.*;
import layout.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import webviewclient.WebViewClientHost;
import webviewclient.WebViewClientRef;

@RunWith(RobolectricTestRunner.class)
public class WebViewCallbackTaskTest {
    private final io.flutter.plugin.common.BinaryMessenger messenger = new io.flutter.plugin.common.BinaryMessenger();
    private final instances.InstanceManager instances = new instances.InstanceManager();
    private final List<Object> received = new ArrayList<>();
    private final d8 registrar = new d8(false);
    private final WebViewClientHost host = new WebViewClientHost(new WebViewClientRef(registrar));
    private final WebView view = new WebView(RuntimeEnvironment.getApplication());

    private void listen(String methods) {
        registrar.s = messenger;
        registrar.t = instances;
        for (String m : methods.split(" ")) {
            // Each channel name is the WebViewClient prefix plus the method, so a handler only
            // hears its own callback.
            messenger.setMessageHandler("dev.flutter.pigeon.webview_flutter_android.WebViewClient." + m, (msg, reply) -> {
                // m is interned so that the later identity check against string literals holds.
                received.add(m.intern());
                // The decoded arguments are added in the order they were sent.
                received.addAll((List<?>) registrar.i().decodeMessage(msg));
            });
        }
    }

    @Test
    public void callbacksArriveWholeOnTheirChannelsInOrder() {
        listen("onFormResubmission onReceivedSslError onReceivedRequestError onReceivedHttpError");
        // The host must be registered, or the task logs a missing-instance error and sends
        // nothing.
        instances.addInstance(host);
        Message dontResend = Message.obtain(), resend = Message.obtain();
        SslErrorHandler handler = new SslErrorHandler();
        SslError ssl = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://x");
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> null);
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "lookup"; }
        };
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        // Kind 1 sends the resubmission messages, 2 the SSL handler and error, 3 the request error
        // and 4 the HTTP error, and each message starts with the host and the web view.
        new WebViewCallbackTask(host, view, dontResend, resend, 1).run();
        new WebViewCallbackTask(host, view, handler, ssl, 2).run();
        new WebViewCallbackTask(host, view, request, error, 3).run();
        new WebViewCallbackTask(host, view, request, response, 4).run();
        Object[] expected = {"onFormResubmission", host, view, dontResend, resend,
                "onReceivedSslError", host, view, handler, ssl,
                "onReceivedRequestError", host, view, request, error,
                "onReceivedHttpError", host, view, request, response};
        assertEquals(expected.length, received.size());
        for (int i = 0; i < expected.length; i++) {
            // Identity is checked, so each decoded argument must be the very object that was
            // passed in.
            assertTrue(expected[i] == received.get(i));
        }
    }

    @Test
    public void nullArgumentOrMissingInstanceSendsNothing() {
        listen("onFormResubmission");
        instances.addInstance(host);
        try {
            // A null first argument throws a NullPointerException naming dontResendArg, and
            // nothing is sent.
            new WebViewCallbackTask(host, view, null, Message.obtain(), 1).run();
            throw new AssertionError();
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("dontResendArg"));
        }
        WebViewClientHost unknown = new WebViewClientHost(new WebViewClientRef(registrar));
        // An unregistered host only logs a line starting with missing-instance-error.
        new WebViewCallbackTask(unknown, view, Message.obtain(), Message.obtain(), 1).run();
        assertTrue(ShadowLog.getLogsForTag("WebViewCallback").get(0).msg.startsWith("missing-instance-error: "));
        assertTrue(received.isEmpty());
    }

    @Test
    public void kinds0And5To8ConfigureDispatchAndUpdate() {
        InstanceHost instanceHost = new InstanceHost();
        InstanceMap map = new InstanceMap();
        Cd options = new Cd();
        // Kind 0 stores the map and the options on the InstanceHost.
        new WebViewCallbackTask(instanceHost, map, null, options, 0).run();
        assertEquals(Arrays.asList(map, options), Arrays.asList(instanceHost.instances, instanceHost.options));

        List<Object> sunk = new ArrayList<>();
        plugin.ChannelHolder channel = new plugin.ChannelHolder((m, n, v) -> sunk.addAll(Arrays.asList(m, n, v)));
        for (int kind = 5; kind <= 7; kind++) {
            // Kinds 5 to 7 each forward their three values to the channel sink in order.
            new WebViewCallbackTask(channel, "event", "name" + kind, kind, kind).run();
        }
        assertEquals(Arrays.asList("event", "name5", 5, "event", "name6", 6, "event", "name7", 7), sunk);

        ViewHost viewHost = new ViewHost();
        ViewRequest request = new ViewRequest();
        request.width = 320;
        ViewParams params = new ViewParams();
        // Kind 8 stores params under view id 42 and copies the request width of 320 into it.
        new WebViewCallbackTask(new views.ViewHolder(42), viewHost, request, params, 8).run();
        assertTrue(viewHost.views.get(42) == params && params.width == 320);
    }
}
