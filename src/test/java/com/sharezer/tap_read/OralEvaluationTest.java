/*
 * Drives the oral evaluation bridge of MainActivity through its method and event channels, against
 * a local HTTPS stub and a synthetic tone microphone. Each test builds a fresh activity in setUp,
 * records every event map sent to the stream, and uses call to send a method and capture its reply
 * as a string. Results and events arrive from other threads, so await polls until an event has
 * been seen n times while idling the main looper; init and start wrap the two calls most tests
 * need. Tests also read and set bridge, engine and Recorder fields directly.
 */
package com.sharezer.tap_read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpsServer;
import com.tt.SSound;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import app.httpdns.HttpDnsResolverTest;
import app.resource.ResourceHolder;
import app.resource.SingEngine;
import app.util.ServiceLocator;
import bridge.OralEvalBridge;
import call.CallHandler;
import call.ChannelCall;
import channel.CallResult;
import channel.EventStreamHandler;
import localserver.EndpointServer;
import recorder.Recorder;

@RunWith(RobolectricTestRunner.class)
public class OralEvaluationTest {
    /**
     * Static, so one stub server serves every test in the class; the first setUp starts it and
     * nothing here stops it.
     */
    static HttpsServer server;
    /**
     * A CopyOnWriteArrayList, because events may be added from another thread while the test
     * thread streams over the list.
     */
    final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    CallHandler handler;
    EventStreamHandler stream;
    OralEvalBridge bridge;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = EndpointServer.start(0);
        }
        // The first domain is a closed address, so resolution has to move on to the stub server,
        // which a later test checks.
        System.setProperty("httpdns.domains", HttpDnsResolverTest.closedAddress() + ",127.0.0.1:" + server.getAddress().getPort());
        ShadowAudioRecord.setSource(MainDriver.tone(3000));
        MainDriver.freeBlocks(51200);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        handler = (CallHandler) activity.messenger.handlers.get(MainActivity.METHOD_CHANNEL);
        stream = (EventStreamHandler) activity.messenger.handlers.get(MainActivity.EVENT_CHANNEL);
        bridge = activity.oralEvaluationBridge;
        stream.onListen(null, e -> events.add((Map<String, Object>) e));
    }

    @After
    public void tearDown() {
        // Stops the shared recorder so a session left running by one test does not carry into the
        // next.
        Recorder.instance.stop();
    }

    String call(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating key and value; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            args.put((String) kv[i], kv[i + 1]);
        }
        // The reply is read as soon as onMethodCall returns, so only synchronous replies are seen;
        // otherwise null comes back.
        String[] reply = new String[1];
        handler.onMethodCall(new ChannelCall(method, args), new CallResult() {
            public void success(Object r) { reply[0] = "success " + r; }
            public void error(String code, String m, Object d) { reply[0] = "error " + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        return reply[0];
    }

    long count(String event) {
        return events.stream().filter(e -> event.equals(e.get("event"))).count();
    }

    Map<String, Object> await(String event, int n) throws InterruptedException {
        // At most 200 polls of 50 ms, about 10 s, idling the main looper each time so posted
        // events are delivered.
        for (int i = 0; i < 200 && count(event) < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count must match exactly, so an extra event of the same name also fails; the last
        // matching event is returned.
        assertEquals(event, n, count(event));
        return events.stream().filter(e -> event.equals(e.get("event"))).reduce((a, b) -> b).get();
    }

    void init() throws InterruptedException {
        assertEquals("success true", call("initEngine", "appKey", "app-key-1", "secretKey", "secret", "evalUserId", "u1"));
        await("init_success", 1);
    }

    void start() throws InterruptedException {
        // Counting first lets start run again within one test and wait for exactly one more
        // started event.
        int started = (int) count("started");
        assertEquals("success true", call("startSentenceEvaluate", "sentence", "I like (a:1) green apples!", "evalUserId", "u1"));
        await("started", started + 1);
    }

    @Test
    public void initEngineChecksArgsAndReportsReady() throws Exception {
        // A blank secret key is rejected synchronously as invalid_args.
        assertEquals("error invalid_args", call("initEngine", "appKey", "k", "secretKey", " ", "evalUserId", "u1"));
        // With engineStarted already set, the call still replies true but creates no engine, so
        // engine stays null after the wait.
        bridge.engineStarted = true;
        assertEquals("success true", call("initEngine", "appKey", "k", "secretKey", "s", "evalUserId", "u1"));
        Thread.sleep(200);
        assertNull(bridge.engine);
        bridge.engineStarted = false;
        init();
        assertTrue(bridge.engineReady && bridge.engine.engineHandle != 0);
        // A repeat call on a ready engine still replies true and sends a second init_success.
        assertEquals("success true", call("initEngine", "appKey", "k", "secretKey", "s", "evalUserId", "u1"));
        await("init_success", 2);
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void initEngineUnzipsResourcesOnceReusesAndUnzipsAgainOnChange() throws Exception {
        init();
        SingEngine engine = bridge.engine;
        // The native config entry names the folder the resource zip was unpacked into.
        File folder = new File(engine.config.getString("native"));
        File a = new File(folder, "res/a.txt");
        File b = new File(folder, "res/b.txt");
        assertEquals("a\n", read(a));
        assertEquals("b\n", read(b));
        SharedPreferences prefs = engine.context.getSharedPreferences("ssound_sdk", 0);
        JSONObject saved = new JSONObject(prefs.getString("ssound_sdk", ""));
        assertTrue(saved.getBoolean("isSaveSuccess"));
        // The saved record holds each file's MD5, the zip's MD5 in hex and a success flag.
        assertEquals(ResourceHolder.computeFileMd5(b), saved.getString("b.txt"));
        byte[] zip = engine.context.getAssets().open("resource.zip").readAllBytes();
        // %032x pads the digest to 32 hex digits, so leading zero bytes are kept.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))), saved.getString("zipMD5"));

        a.setLastModified(1000); // same zip, intact files: reused as they are
        engine.buildNativeConfig();
        assertEquals(1000, a.lastModified());

        Files.write(b.toPath(), "changed".getBytes()); // a changed file: unpacked again
        engine.buildNativeConfig();
        assertEquals("b\n", read(b));

        a.setLastModified(1000); // another zip recorded before: unpacked again
        prefs.edit().putString("ssound_sdk", saved.put("zipMD5", "0123").toString()).commit();
        engine.buildNativeConfig();
        // A new modification time shows that the files were written again.
        assertNotEquals(1000, a.lastModified());
        assertEquals(0, count("error"));
    }

    @Test
    public void initEngineFailedUnzipReports70012AndRecordsNothing() throws Exception {
        assertTrue(new File(bridge.appContext.getExternalFilesDir(null), "resource/res/b.txt").mkdirs()); // a folder where a file goes
        init();
        assertEquals(70012, await("error", 1).get("code"));
        // After the failed unpack the preferences still hold no record under the key.
        assertEquals("", bridge.appContext.getSharedPreferences("ssound_sdk", 0).getString("ssound_sdk", ""));
    }

    @Test
    public void initEngineUnderHundredMegabytesFreeReports70013() throws Exception {
        // Ten blocks of 4096 bytes is about 40 KB, far under 100 MB, so init reports 70013 and
        // unpacks nothing.
        MainDriver.freeBlocks(10);
        init();
        assertEquals(70013, await("error", 1).get("code"));
        assertFalse(new File(bridge.engine.config.getString("native"), "res/a.txt").exists());
    }

    @Test
    public void setAuthInfoIsStoredAndAppliedToEngine() throws Exception {
        // warrantId is required; expireAt alone is rejected.
        assertEquals("error invalid_args", call("setAuthInfo", "expireAt", "5"));
        // A non-numeric expireAt is accepted and leaves authTimeout at 0; the warrant id is
        // trimmed before it reaches the engine.
        assertEquals("success true", call("setAuthInfo", "warrantId", " w-123 ", "expireAt", "abc"));
        assertEquals(0L, bridge.authTimeout);
        init();
        assertEquals("w-123", bridge.engine.warrantId);
        // Once an engine exists, new auth info is applied to it directly.
        call("setAuthInfo", "warrantId", "w-9", "expireAt", "1700");
        assertEquals(1700L, bridge.engine.authTimeout);
        assertEquals("w-9", bridge.engine.warrantId);
    }

    @Test
    public void startSentenceEvaluateErrors() throws Exception {
        // Before init, the call replies false and sends -3 as an error event.
        assertEquals("success false", call("startSentenceEvaluate", "sentence", "hi", "evalUserId", "u1"));
        assertEquals(-3, await("error", 1).get("code"));
        init();
        // This sentence is refused with -2 before anything starts.
        assertEquals("success false", call("startSentenceEvaluate", "sentence", "(a:1) @#", "evalUserId", "u1"));
        assertEquals(-2, await("error", 2).get("code"));
        SSound.ssound_delete(bridge.engine.engineHandle); // the SDK refuses the start on the resolver's thread
        // Here the call itself replies true, and the failure arrives later as a -5 event.
        assertEquals("success true", call("startSentenceEvaluate", "sentence", "hi", "evalUserId", "u1"));
        assertEquals(-5, await("error", 3).get("code"));
    }

    @Test
    public void startThenStopGivesResultsComputedFromAudio() throws Exception {
        init();
        start();
        String local = "127.0.0.1:" + server.getAddress().getPort(); // found through the second domain
        assertEquals(local, bridge.engine.cloudServer);
        // The usable address is cached in the service locator store as host, separator and
        // host:port.
        assertEquals("127.0.0.1_SEP_" + local, ServiceLocator.getInstance(bridge.appContext).store.get("usable_ip"));
        // About 1.5 s of tone is recorded, so the reported duration is above one second.
        Thread.sleep(1500);
        assertEquals("success true", call("stopEvaluate"));
        JSONObject result = new JSONObject((String) await("results", 1).get("result"));
        await("stopped", 1);
        // The markup in the sentence is stripped from the reference text.
        assertEquals("I like green apples!", result.getString("refText"));
        assertTrue(result.getInt("overall") > 0 && result.getDouble("duration") > 1);
        // The bridge keeps the last result string it sent.
        assertEquals(bridge.lastResult, result.toString());
        start();
        // Cancelling the SDK session first makes the stop fail with 70002, yet stopped is still
        // sent.
        SSound.ssound_cancel(bridge.engine.engineHandle);
        call("stopEvaluate");
        assertEquals(70002, await("error", 1).get("code"));
        await("stopped", 2);
    }

    @Test
    public void startSoonAfterStopSendsStartedPromptly() throws Exception {
        init();
        start();
        call("stopEvaluate");
        await("stopped", 1);
        long before = System.currentTimeMillis();
        start();
        // Starting right after stopped must bring the started event within 2 s.
        assertTrue(System.currentTimeMillis() - before < 2000);
    }

    @Test
    public void cancelEndsRecordingWithoutResult() throws Exception {
        init();
        start();
        assertEquals("success true", call("cancelEvaluate"));
        // Cancel moves the recorder to status 102 at once; joining its thread waits for it to
        // finish before the next start.
        assertEquals(102, Recorder.instance.status);
        Recorder.instance.thread.join();
        start();
        // With the SDK session cancelled first, cancelEvaluate reports 70003, and no results event
        // is ever sent.
        SSound.ssound_cancel(bridge.engine.engineHandle);
        call("cancelEvaluate");
        assertEquals(70003, await("error", 1).get("code"));
        assertEquals(0, count("results"));
    }

    @Test
    public void releaseDuringSessionEndsItWithCode104() throws Exception {
        init();
        start();
        long handle = bridge.engine.engineHandle;
        assertEquals("success true", call("release"));
        // Release ends the running session with recorder status 104 and drops the engine.
        assertEquals(104, Recorder.instance.status);
        assertNull(bridge.engine);
        Recorder.instance.thread.join();
        // Deleting the old handle again returns -1, showing release already deleted it.
        assertEquals(-1, SSound.ssound_delete(handle));
    }

    @Test
    public void recorderFailureReachesSinkAsError() throws Exception {
        init();
        // Calls the recording task's delegate error path directly, as a failing microphone would.
        new recorder.RecordingTask(bridge.engine).delegate.onError(70001, "no mic");
        // The sink receives a fixed message for 70001, not the one passed in.
        assertEquals("Audio recorder init failed", await("error", 1).get("message"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("translateSentence"));
    }

    @Test
    public void onCancelClearsTheSink() throws Exception {
        // With the sink cleared, the -3 error from calling before init is never delivered.
        stream.onCancel(null);
        call("startSentenceEvaluate", "sentence", "hi", "evalUserId", "u1");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, events.size());
    }
}
