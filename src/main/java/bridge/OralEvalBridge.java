/*
 * Bridges a SingEngine evaluation engine to an event stream. onListen and onCancel set and clear
 * the sink, and emitEvent and emitError push maps through that sink on the main thread.
 * applyPendingAuth copies a stored warrant and timeout onto an engine. releaseEngine tears the
 * engine down and resets the shared volatile state that these calls read.
 */
package bridge;

import channel.EventSink;
import channel.EventStreamHandler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sharezer.tap_read.MainActivity;

import tasks.DispatchRunnable;

import app.resource.SingEngine;

import text.StringExtensions;

import tuples.Pair;

import maps.MapUtils;

import java.util.HashMap;
import java.util.Map;

import recorder.Recorder;
import recorder.RecorderState;

public final class OralEvalBridge implements EventStreamHandler {
    public final Context appContext;
    /**
     * These volatile fields are used without locks, so every read sees the latest write from any
     * thread, but updates that span several fields are not atomic.
     */
    public volatile SingEngine engine;
    public volatile EventSink eventSink;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile String requestId = "";
    public volatile String warrantId = "";
    public volatile long authTimeout = 0L;
    public volatile boolean engineStarted = false;
    public volatile boolean engineReady = false;
    public volatile String lastResult = "";

    public OralEvalBridge(MainActivity activity) {
        this.appContext = activity.getApplicationContext();
    }


    public final void applyPendingAuth(SingEngine engine) {
        if (engine == null) {
            return;
        }
        // A blank warrant means no auth is pending, so the engine keeps whatever values it already
        // has.
        if (StringExtensions.isBlank(warrantId)) {
            return;
        }
        // Only the first eight characters of the warrant appear in the logs.
        log("applyPendingAuthIfNeeded warrantId=" + StringExtensions.take(8, warrantId) + "*** timeout=" + authTimeout);
        String pendingWarrantId = warrantId;
        long pendingTimeout = authTimeout;
        Log.w("BaseSingEngine", "setAuthInfo: mWarrantId: " + StringExtensions.take(8, pendingWarrantId) + "***  mAuthTimeout: " + pendingTimeout);
        engine.warrantId = pendingWarrantId;
        engine.authTimeout = pendingTimeout;
    }

    public final void emitEvent(String event, Map<String, Object> payload) {
        // Reading the sink once into a local stops an onCancel on another thread from nulling it
        // between the check and the post.
        final EventSink currentSink = eventSink;
        if (currentSink == null) {
            return;
        }

        HashMap<String, Object> eventPayload = new HashMap<>();
        // The payload is copied, so the caller's map is not changed. The event name is put
        // afterwards, so it overrides any "event" key the payload carries.
        eventPayload.putAll(payload);
        eventPayload.put("event", event);
        log("emit event=" + event + " payload=" + eventPayload);
        mainHandler.post(new DispatchRunnable(currentSink, eventPayload, 8));
    }

    public final void emitError(int code, String message) {
        log("emitError code=" + code + " message=" + message + " requestId=" + requestId);
        emitEvent("error", MapUtils.mapOf(new Pair[]{
                new Pair("code", Integer.valueOf(code)),
                new Pair("message", message),
                new Pair("request_id", requestId)}));
    }

    public static void log(String message) {
        Log.d("OralEvalBridge", message);
    }

    public final void releaseEngine() {
        log("releaseEngine");
        try {
            SingEngine currentEngine = engine;
            if (currentEngine != null) {
                RecorderState session = Recorder.instance;
                // While the recorder session is running, the engine is not released here. Instead
                // the session status is set and the running flag is cleared.
                if (session.running.get()) {
                    session.status = 104;
                    session.running.compareAndSet(true, false);
                } else {
                    currentEngine.release();
                }
            }
        } catch (Throwable ignored) {
            // failures while releasing are ignored
        }
        // This state is reset even when release threw, so a later start begins with no engine,
        // both flags false and an empty request id.
        engine = null;
        engineStarted = false;
        engineReady = false;
        requestId = "";
    }


    @Override
    public final void onListen(Object arguments, EventSink events) {
        log("onListen arguments=" + arguments);
        eventSink = events;
    }

    @Override
    public final void onCancel(Object arguments) {
        log("onCancel arguments=" + arguments);
        eventSink = null;
    }

}
