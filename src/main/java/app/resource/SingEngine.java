/*
 * Wraps the SSound speech SDK. The constructor puts the keys into the init config, and
 * buildCloudConfig or buildNativeConfig adds the part for the chosen mode. start uses startConfig,
 * which callers set, typically from buildStartConfig. In cloud mode start hands it to the HTTP DNS
 * resolver instead of calling the SDK. A successful start(params) stores the SDK's request id on
 * the bridge and begins recording with a RecordingTask bound to this engine. The SDK calls run
 * with each result, which goes to the bridge, and onError sends failures to the log and the
 * bridge.
 */
package app.resource;

import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.files.ResourceFilter;
import app.httpdns.HttpDnsResolver;
import bridge.OralEvalBridge;
import com.tt.SSound;
import config.EngineMode;
import config.ServiceType;
import maps.MapUtils;
import recorder.Recorder;
import recorder.RecordingTask;
import tuples.Pair;

/** Drives the speech SDK: init config, start config, audio feed, and results to the bridge. */
public class SingEngine implements SSound.ssound_callback {
    public final Context context;
    public final OralEvalBridge bridge;
    public final String appKey;
    public final ServiceType mode;
    /** Where evaluations run, by the SDK's name: the start config's coreProvideType. */
    public final String engineMode;
    public final JSONObject config = new JSONObject();
    public HttpDnsResolver resolver;
    /**
     * Native SDK handle passed to every ssound call; release deletes it and sets it back to 0.
     */
    public volatile long engineHandle;
    public volatile boolean ready;
    public volatile boolean recording;
    public volatile long startTime;
    /**
     * Empty means no warrant, so buildStartConfig then leaves warrantId and authTimeout out of the
     * app section.
     */
    public volatile String warrantId = "";
    public volatile long authTimeout;
    public volatile JSONObject startConfig;
    public volatile JSONObject startParams;
    /**
     * When non-null, it is added as cloudServer to the params of every start(params) call.
     */
    public volatile String cloudServer;

    public SingEngine(Context context, OralEvalBridge bridge, String appKey, String secretKey, ServiceType mode) {
        this.context = context;
        this.bridge = bridge;
        this.appKey = appKey;
        this.mode = mode;
        // Only ServiceType.NATIVE runs on the device; every other mode maps to the cloud engine
        // mode.
        this.engineMode = mode == ServiceType.NATIVE ? EngineMode.NATIVE.value : EngineMode.CLOUD.value;
        try {
            config.put("appKey", appKey).put("secretKey", secretKey);
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so the constructor declares no checked
            // exception.
            throw new IllegalArgumentException(e);
        }
        // The resolver is created only outside native mode, and a non-null resolver is what sends
        // start down the cloud path.
        if (mode != ServiceType.NATIVE) {
            resolver = new HttpDnsResolver(context, appKey);
            resolver.listener = this;
        }
    }

    public void buildCloudConfig(String json) throws JSONException {
        config.put("cloud", new JSONObject(json));
    }

    public void buildNativeConfig() throws JSONException {
        // Unpacks resource.zip through ResourceHolder and stores the absolute path it returns; an
        // unzip failure is reported as error 70012.
        config.put("native", new ResourceHolder(context, new ResourceEngine(this))
                .prepareResource("resource.zip", "", new ResourceFilter(), e -> onError(70012, "resource unzip error: " + e.getMessage()))
                .getAbsolutePath());
    }

    public JSONObject buildStartConfig(String userId, JSONObject request) throws JSONException {
        JSONObject app = new JSONObject().put("applicationId", appKey).put("userId", userId);
        if (!warrantId.isEmpty()) {
            app.put("warrantId", warrantId).put("authTimeout", authTimeout);
        }
        // The audio section fixes the feed format: 16 kHz mono PCM at 2 bytes per sample, which is
        // 16000 × 2 = 32000 bytes per second.
        JSONObject audio = new JSONObject().put("audioType", "pcm").put("sampleRate", 16000).put("channel", 1).put("sampleBytes", 2);
        // coreProvideType carries engineMode, the native or cloud value chosen in the constructor.
        return new JSONObject().put("coreProvideType", engineMode).put("app", app).put("audio", audio).put("request", request);
    }

    /** In cloud mode the start waits for a usable server from the resolver. */
    public void start() throws JSONException {
        if (resolver != null) {
            // startParams keeps the config for the resolver round; the SDK is not started on this
            // path.
            startParams = startConfig;
            resolver.isReturnIp.set(false); // a new round: its first endpoint answer or failure starts the engine
            resolver.tryUsableIp();
        } else {
            start(startConfig);
        }
    }

    public void start(JSONObject params) throws JSONException {
        if (cloudServer != null) {
            params.put("cloudServer", cloudServer);
        }
        // Receives the SDK's request id in up to 64 bytes; unused bytes stay zero.
        byte[] id = new byte[64];
        int code = SSound.ssound_start(engineHandle, params.toString(), id, this, context);
        logNativeCall("ssound_start", Thread.currentThread().getId());
        // A non-zero code is reported as error -5 and skips both storing the request id and
        // recording.
        if (code != 0) {
            onError(-5, "ssound_start failed: " + code);
            return;
        }
        if (bridge != null) {
            // trim removes the trailing zero bytes of the 64-byte buffer, because String.trim
            // strips characters up to U+0020.
            bridge.requestId = new String(id, StandardCharsets.UTF_8).trim();
        }
        // Recording begins only after the SDK has accepted the start.
        Recorder.instance.start(new RecordingTask(this));
    }

    /** Called by the SDK with each result; the JSON text goes to the bridge as a "results" event. */
    @Override
    public int run(byte[] id, int type, byte[] data, int size) {
        // Only the first size bytes are decoded, so data may be a larger buffer.
        String result = new String(data, 0, size, StandardCharsets.UTF_8);
        if (bridge != null) {
            bridge.lastResult = result;
            bridge.emitEvent("results", MapUtils.mapOf(new Pair[]{new Pair("result", result), new Pair("request_id", bridge.requestId)}));
        }
        // Returns 0 to the SDK whether or not there is a bridge.
        return 0;
    }

    public void feedAudio(byte[] data, int length) {
        SSound.ssound_feed(engineHandle, data, length);
    }

    /** Ends the recording from the recorder's own thread, which then stops the SDK. */
    public void finishRecording() {
        Recorder.instance.running.set(false);
    }

    public void onError(int code, String message) {
        Log.w("BaseSingEngine", "onError: " + code + " " + message);
        if (bridge != null) {
            bridge.emitError(code, message);
        }
    }

    public void release() {
        // Deletes the SDK instance first, then clears the handle and the ready flag.
        SSound.ssound_delete(engineHandle);
        engineHandle = 0L;
        ready = false;
    }

    public void logStep(String step) {
        logEvent(step);
    }

    public void logThread(String call, long threadId) {
        logNativeCall(call, threadId);
    }

    public static void logEvent(String message) {
        Log.w("BaseSingEngine", message);
    }

    /**
     * Every log helper, like onError, writes a warning under the BaseSingEngine tag.
     */
    public static void logNativeCall(String call, long threadId) {
        Log.w("BaseSingEngine", call + " on thread " + threadId);
    }
}
