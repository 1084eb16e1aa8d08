/*
 * Routes several unrelated callback interfaces through one object: the kind code chosen at
 * construction decides, inside each interface method, how target is cast and used. runCaptureStep
 * hands a Completer to an audio or camera step and returns a label naming that step, while accept
 * applies a change to a ChangeVisitor or copies frame counts, a failure or a data type into a
 * MetricsCollector. onPhotoResult reacts to the outcome of a photo activity. onMethodCall serves
 * channel calls for oral evaluation on a MainActivity target, checking arguments, updating
 * OralEvalBridge state and replying through CallResult once on each path that returns normally. A
 * kind paired with a target of the wrong type fails with ClassCastException only when the method
 * runs.
 */
package app.bridge;

import android.app.Activity;
import android.util.Log;

import audio.AudioSource;

import call.CallHandler;
import call.ChannelCall;

import callbacks.ResultFunction;

import camera.CaptureRequest;
import camera.FocusMode;
import camera.InstanceMap;
import camera.ResultHolder;

import channel.CallResult;

import checks.Checks;

import codec.Hook;

import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import com.sharezer.tap_read.MainActivity;

import concurrent.Completer;
import concurrent.FutureResolver;

import defaults.Defaults;

import app.resource.SingEngine;

import bridge.OralEvalBridge;

import events.DeviceListener;

import functions.Mapper;

import futures.AsyncTransform;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import loading.ViewHolder;
import loading.ViewParams;

import media.AttributeChange;
import media.ChangeVisitor;
import media.DeviceChange;
import media.ItemChange;
import media.PlaybackFailure;

import metrics.MetricsCollector;
import metrics.MetricsEvent;

import org.json.JSONException;
import org.json.JSONObject;

import playback.EventRelay;
import playback.FrameCounters;
import playback.RendererFactory;

import recorder.Recorder;
import recorder.RecorderState;

import results.ActivityOutcome;
import results.CallbackHandler;

import screen.CaptureController;

import shapes.ShapeChange;

import shared.StillCaptureQueue;
import shared.TransportResponse;

import supply.Scheduler;

import tasks.TaskRunnable;

import text.NumberParsing;
import text.StringExtensions;

import tasks.DispatchRunnable;

/** Shared callback; {@code kind} selects what each interface method does with {@code target}. */
public final class DispatchingCallback
        implements
        CallbackHandler,
        AsyncTransform,
        Scheduler,
        DeviceListener,
        FutureResolver,
        RendererFactory,
        Mapper,
        CallHandler,
        Hook {
    /**
     * Fixed at construction; each switch below compares it with its own case values, and a value
     * without a case falls to that method's default branch. onPhotoResult and onMethodCall never
     * read it.
     */
    public final int kind;
    /**
     * Cast to a different type depending on the method and kind; never reassigned after
     * construction.
     */
    public final Object target;

    /**
     * Fixes kind at 12, which accept treats only as a null check of the collector; of the
     * arguments, only target is stored.
     */
    public DispatchingCallback(MetricsEvent event, Object target, long time) {
        this.kind = 12;
        this.target = target;
    }

    /**
     * Fixes kind at 13, which has no case in accept, so accept's default branch copies the type of
     * this ViewParams target into the collector; only target is stored.
     */
    public DispatchingCallback(MetricsEvent event, ViewHolder holder, ViewParams target, IOException error, boolean isNullResult) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * The caller must pair kind with a target of the type that branch casts to, for example kind
     * 25 needs an InstanceMap and kind 10 needs FrameCounters.
     */
    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The first argument is not stored. Only the second becomes the target.
     */
    public DispatchingCallback(Object unused, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPhotoResult(Object result) {
        // The result must be an ActivityOutcome; any other argument type throws ClassCastException
        // here.
        ActivityOutcome outcome = (ActivityOutcome) result;
        d8 photoRequest = (d8) this.target;
        int resultCode = outcome.resultCode;
        // Only RESULT_OK and RESULT_CANCELED are handled. Any other result code is ignored without
        // a callback.
        if (resultCode == Activity.RESULT_OK) {
            ResultFunction onPhotoTaken = (ResultFunction) photoRequest.t;
            String photoPath = (String) photoRequest.v;
            // On success the stored path is passed to the photo callback; a null path means it was
            // never set, and throwUninitialized raises instead of calling back.
            if (photoPath != null) {
                onPhotoTaken.invoke(photoPath);
                return;
            } else {
                Checks.throwUninitialized("photoFilePath");
                // Reached only if throwUninitialized returns; throw null still ends the method
                // with a NullPointerException.
                throw null;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            String cancelledPath = (String) photoRequest.v;
            if (cancelledPath != null) {
                // Deletes the file at the stored path before telling the controller; the boolean
                // from delete is not checked, so a file that is already gone does not stop
                // onCancelled.
                new File(cancelledPath).delete();
                ((CaptureController) photoRequest.u).onCancelled();
                return;
            }
            Checks.throwUninitialized("photoFilePath");
            throw null;
        }
    }

    @Override
    public Object runCaptureStep(Completer completer) {
        // Every branch gives the Completer to a step that completes it later, except kind 26,
        // which completes it at once with null; the returned string is a label for the step.
        switch (this.kind) {
            case 14:
                AudioSource audioSource = (AudioSource) this.target;
                // Release is queued on the audio source's executor rather than run here; the
                // TaskRunnable carries the completer along.
                audioSource.executor.execute(new TaskRunnable(audioSource, completer, 16));
                return "AudioSource-release";
            case 25:
                InstanceMap instanceMap = (InstanceMap) this.target;
                instanceMap.control.metering.triggerPrecapture(completer);
                // The flag is set as soon as the trigger is requested, not when the completer is
                // later completed.
                instanceMap.state.precaptureTriggered = true;
                return "AePreCapture";
            case 26:
                ((FocusMode) this.target).control.postCapture.invoke();
                // Post-capture runs synchronously, so the completer can be completed immediately
                // with null.
                completer.set(null);
                return "invokePostCaptureFuture";
            case 27:
                // The completer is wrapped in the request submitted to the queue instead of being
                // completed in this method.
                CaptureRequest captureRequest = new CaptureRequest(0, completer);
                ((StillCaptureQueue) this.target).submit(captureRequest);
                return "submitStillCapture";
            // Every kind other than 14, 25, 26 and 27 lands here, so target must be a
            // ResultHolder; the completer is only stored, replacing any earlier one.
            default:
                ((ResultHolder) this.target).completer = completer;
                return "waitFor3AResult";
        }
    }

    @Override
    public void accept(Object obj) {
        // Kinds 4 to 9 forward target to the matching visit method of a ChangeVisitor; kinds 10 to
        // 12 and the default branch treat obj as a MetricsCollector.
        switch (this.kind) {
            case 4:
                ((ChangeVisitor) obj).visitAttribute((AttributeChange) this.target);
                return;
            case 5:
                ((ChangeVisitor) obj).visitDevice((DeviceChange) this.target);
                return;
            case 6:
                ((ChangeVisitor) obj).visitShape((ShapeChange) this.target);
                return;
            case 7:
                ((ChangeVisitor) obj).visitAttribute(((EventRelay) this.target).owner.attributes);
                return;
            case 8:
                ((ChangeVisitor) obj).visitItem((ItemChange) this.target);
                return;
            case 9:
                ((ChangeVisitor) obj).visitList((List) this.target);
                return;
            case 10:
                MetricsCollector collector = (MetricsCollector) obj;
                FrameCounters counters = (FrameCounters) this.target;
                // Counts add to the collector's running totals, for example totals of 3 dropped
                // and 100 rendered plus counters of 1 and 20 give 4 and 120.
                collector.droppedFrames += counters.droppedCount;
                collector.renderedFrames += counters.renderedCount;
                return;
            case 11:
                ((MetricsCollector) obj).failure = (PlaybackFailure) this.target;
                return;
            case 12:
                ((MetricsCollector) obj).getClass();
                return;
            default:
                // Serves kind 13 and any other unmatched kind, so target must be ViewParams.
                MetricsCollector loadCollector = (MetricsCollector) obj;
                loadCollector.getClass();
                loadCollector.loadDataType = ((ViewParams) this.target).type;
                return;
        }
    }

    @Override
    public void onMethodCall(ChannelCall call, CallResult result) {
        // Ignores kind; the target must be a MainActivity whose bridge is already set, otherwise
        // throwUninitialized raises before any reply is sent.
        MainActivity mainActivity = (MainActivity) this.target;
        OralEvalBridge oralEvalBridge = mainActivity.oralEvaluationBridge;
        if (oralEvalBridge == null) {
            Checks.throwUninitialized("oralEvaluationBridge");
            throw null;
        }
        Object arguments = call.arguments;
        // Arguments that are not a Map, including null, are treated as an empty map, so the
        // lookups below return null instead of failing.
        Map map = arguments instanceof Map ? (Map) arguments : null;
        Map emptyMap = Defaults.emptyMap;
        if (map == null) {
            map = emptyMap;
        }
        // Only argument names are logged; the values can hold credentials.
        OralEvalBridge.log("handleMethodCall method=" + call.method + " args=" + map.keySet());
        // A null method name gets notImplemented before the switch, since switching on a null
        // String throws NullPointerException.
        String method = call.method;
        if (method == null) {
            result.notImplemented();
            return;
        }
        switch (method) {
            case "setAuthInfo": {
                Object warrantValue = map.get("warrantId");
                String warrantText = warrantValue != null ? warrantValue.toString() : null;
                // Each value is converted with toString and trimmed; a missing key ends up as an
                // empty string.
                String warrantId = warrantText != null ? StringExtensions.trim(warrantText).toString() : null;
                if (warrantId == null) {
                    warrantId = "";
                }
                Object expireValue = map.get("expireAt");
                String expireText = expireValue != null ? expireValue.toString() : null;
                String expireAt = expireText != null ? StringExtensions.trim(expireText).toString() : null;
                if (expireAt == null) {
                    expireAt = "";
                }
                // An empty warrantId is reported as an argument error rather than as a false
                // reply.
                if (warrantId.length() == 0) {
                    result.error("invalid_args", "setAuthInfo missing warrantId", null);
                    return;
                }
                // Only the first 8 characters of warrantId reach the log, followed by asterisks.
                OralEvalBridge.log("setAuthInfo warrantId=" + StringExtensions.take(8, warrantId) + "*** expireAt=" + expireAt);
                if (StringExtensions.isBlank(warrantId)) {
                    result.success(false);
                    return;
                }
                oralEvalBridge.warrantId = StringExtensions.trim(warrantId).toString();
                // An expireAt that toLongOrNull cannot parse gives null, and authTimeout then
                // becomes 0.
                Long expireMillis = NumberParsing.toLongOrNull(expireAt);
                oralEvalBridge.authTimeout = expireMillis != null ? expireMillis.longValue() : 0L;
                // The new credentials are stored on the bridge before applyPendingAuth runs with
                // the current engine, which may still be null.
                oralEvalBridge.applyPendingAuth(oralEvalBridge.engine);
                result.success(true);
                return;
            }
            case "stopEvaluate": {
                OralEvalBridge.log("stopEvaluate initialized=" + oralEvalBridge.engineReady);
                SingEngine singEngine = oralEvalBridge.engine;
                // Stopping needs both engineReady and a non-null engine; otherwise the reply is
                // false and no stopped event is emitted.
                if (oralEvalBridge.engineReady && singEngine != null) {
                    Log.w("BaseSingEngine", "stop");
                    // Stops the shared Recorder instance, then emits a stopped event with an empty
                    // map before replying true.
                    Recorder.instance.stop();
                    OralEvalBridge.log("stopEvaluate invoked");
                    oralEvalBridge.emitEvent("stopped", emptyMap);
                    result.success(true);
                    return;
                }
                OralEvalBridge.log("stopEvaluate abort because engine not ready");
                result.success(false);
                return;
            }
            case "cancelEvaluate": {
                OralEvalBridge.log("cancelEvaluate initialized=" + oralEvalBridge.engineReady);
                if (oralEvalBridge.engine == null) {
                    OralEvalBridge.log("cancelEvaluate abort because engine is null");
                    result.success(false);
                    return;
                }
                Log.w("BaseSingEngine", "cancel");
                RecorderState recorderState = Recorder.instance;
                // Status 102 is written before running is cleared.
                recorderState.status = 102;
                // This flips running only if it is currently true, so cancelling an idle
                // recorder leaves it false. Unlike stopEvaluate, this path needs only a non-null
                // engine and not initialized.
                recorderState.running.compareAndSet(true, false);
                OralEvalBridge.log("cancelEvaluate invoked");
                result.success(true);
                return;
            }
            case "startSentenceEvaluate": {
                Object sentenceValue = map.get("sentence");
                String sentence = sentenceValue != null ? sentenceValue.toString() : null;
                // Unlike evalUserId, the sentence is not trimmed here; blank sentences are
                // rejected just below.
                if (sentence == null) {
                    sentence = "";
                }
                Object userValue = map.get("evalUserId");
                String userText = userValue != null ? userValue.toString() : null;
                String evalUserId = userText != null ? StringExtensions.trim(userText).toString() : null;
                if (evalUserId == null) {
                    evalUserId = "";
                }
                if (StringExtensions.isBlank(sentence) || evalUserId.length() == 0) {
                    result.error("invalid_args", "startSentenceEvaluate missing required args", null);
                    return;
                }
                Object openFeedValue = map.get("openFeed");
                Boolean openFeedFlag = openFeedValue instanceof Boolean ? (Boolean) openFeedValue : null;
                // openFeed is 1 only for a Boolean true; a string such as "true", or a missing
                // key, gives 0.
                int openFeed = openFeedFlag != null ? (openFeedFlag.booleanValue() ? 1 : 0) : 0;
                OralEvalBridge.log("startSentenceEvaluate evalUserId=" + evalUserId + " openFeed=" + (openFeed != 0) + " initialized=" + oralEvalBridge.engineReady + " sentence=" + sentence);
                SingEngine singEngine = oralEvalBridge.engine;
                if (oralEvalBridge.engineReady && singEngine != null) {
                    // Drop markers like "(a:1)", collapse whitespace and strip unsupported characters.
                    Pattern markerPattern = Pattern.compile("[\\(（][a-zA-Z]:\\d+[\\)）]");
                    String withoutMarkers = markerPattern.matcher(sentence).replaceAll("");
                    Pattern spacePattern = Pattern.compile("\\s+");
                    String collapsed = spacePattern.matcher(withoutMarkers).replaceAll(" ");
                    // Characters outside the allowed set (Latin letters, digits, ideographs from
                    // U+4E00 to U+9FFF, whitespace and the listed punctuation) are removed; for
                    // example "Hi (a:1)  there" becomes "Hi   there" after the first step and "Hi
                    // there" after the second.
                    Pattern unsupportedPattern = Pattern.compile("[^A-Za-z0-9\\u4E00-\\u9FFF\\s\\.,!\\?'\\\":;\\-\\(\\)\\[\\]，。！？、；：“”‘’（）《》【】…—]");
                    String cleaned = unsupportedPattern.matcher(collapsed).replaceAll("");
                    String normalized = StringExtensions.trim(cleaned).toString();
                    OralEvalBridge.log("startSentenceEvaluate normalizedSentence=" + normalized);
                    // A sentence made only of markers or unsupported characters ends here with
                    // error code -2 and a false reply, before the engine is touched.
                    if (StringExtensions.isBlank(normalized)) {
                        oralEvalBridge.emitError(-2, "refText is empty after normalization");
                        result.success(false);
                        return;
                    }
                    try {
                        JSONObject request = new JSONObject();
                        Pattern chinesePattern = Pattern.compile("[\\u4E00-\\u9FFF]");
                        // A single ideograph anywhere in the text selects the Chinese scoring
                        // type; otherwise the English one is used.
                        request.put("coreType", chinesePattern.matcher(normalized).find() ? "cn.sent.score" : "en.sent.score");
                        request.put("refText", normalized);
                        request.put("rank", 100);
                        request.put("symbol", 1);
                        request.put("feedback", openFeed);
                        if (openFeed != 0) {
                            JSONObject previousConfig = singEngine.startConfig;
                            if (previousConfig != null) {
                                try {
                                    if (previousConfig.has("request")) {
                                        // Toggles the feedback flag of the previous request.
                                        JSONObject previousRequest = singEngine.startConfig.getJSONObject("request");
                                        if (!previousRequest.has("feedback")) {
                                            previousRequest.put("feedback", 1);
                                        } else {
                                            previousRequest.remove("feedback");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            JSONObject previousConfig = singEngine.startConfig;
                            if (previousConfig != null && previousConfig.has("request")) {
                                JSONObject previousRequest;
                                try {
                                    previousRequest = singEngine.startConfig.getJSONObject("request");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    previousRequest = null;
                                }
                                previousRequest.remove("feedback");
                            }
                        }
                        // lastResult is cleared before the new config is built and started.
                        oralEvalBridge.lastResult = "";
                        JSONObject startConfig = singEngine.buildStartConfig(evalUserId, request);
                        OralEvalBridge.log("startSentenceEvaluate startConfig=" + startConfig);
                        Log.w("BaseSingEngine", "setStartCfg: " + startConfig);
                        // Stored as startConfig before start is called, so the next
                        // startSentenceEvaluate sees this request when it handles the feedback
                        // flag.
                        singEngine.startConfig = startConfig;
                        singEngine.start();
                        OralEvalBridge.log("startSentenceEvaluate start invoked");
                    } catch (Throwable th) {
                        OralEvalBridge.log("startSentenceEvaluate exception=" + th.getMessage());
                        String message = th.getMessage();
                        oralEvalBridge.emitError(-5, message != null ? message : "Android startSentenceEvaluate failed");
                        result.success(false);
                        return;
                    }
                    result.success(true);
                    return;
                }
                // Reached when the engine is not ready or is null: error -3 is emitted and the
                // reply is false.
                OralEvalBridge.log("startSentenceEvaluate abort because engine not initialized");
                oralEvalBridge.emitError(-3, "Engine is not initialized");
                result.success(false);
                return;
            }
            case "release":
                // The reply is true whenever releaseEngine returns without throwing.
                oralEvalBridge.releaseEngine();
                result.success(Boolean.TRUE);
                return;
            case "initEngine": {
                Object appKeyValue = map.get("appKey");
                String appKeyText = appKeyValue != null ? appKeyValue.toString() : null;
                String appKey = appKeyText != null ? StringExtensions.trim(appKeyText).toString() : null;
                if (appKey == null) {
                    appKey = "";
                }
                Object secretKeyValue = map.get("secretKey");
                String secretKeyText = secretKeyValue != null ? secretKeyValue.toString() : null;
                String secretKey = secretKeyText != null ? StringExtensions.trim(secretKeyText).toString() : null;
                if (secretKey == null) {
                    secretKey = "";
                }
                Object userValue = map.get("evalUserId");
                String userText = userValue != null ? userValue.toString() : null;
                String evalUserId = userText != null ? StringExtensions.trim(userText).toString() : null;
                if (evalUserId == null) {
                    evalUserId = "";
                }
                // appKey, secretKey and evalUserId must each be non-empty after trimming, or the
                // call fails with invalid_args.
                if (appKey.length() == 0 || secretKey.length() == 0 || evalUserId.length() == 0) {
                    result.error("invalid_args", "initEngine missing required args", null);
                    return;
                }
                // Only the first 6 characters of appKey are logged; secretKey never appears in the
                // log.
                String maskedAppKey = StringExtensions.take(6, appKey);
                boolean initialized = oralEvalBridge.engineReady;
                boolean initializing = oralEvalBridge.engineStarted;
                OralEvalBridge.log("initEngine appKey=" + maskedAppKey + "*** evalUserId=" + evalUserId + " initialized=" + initialized + " initializing=" + initializing);
                if (StringExtensions.isBlank(appKey) || StringExtensions.isBlank(secretKey) || StringExtensions.isBlank(evalUserId)) {
                    OralEvalBridge.log("initEngine abort because args invalid");
                    result.success(false);
                    return;
                }
                // A start already in progress takes precedence over a ready engine: no new thread
                // and no event, just a true reply.
                if (oralEvalBridge.engineStarted) {
                    OralEvalBridge.log("initEngine reuse existing initializing task");
                } else if (oralEvalBridge.engineReady) {
                    OralEvalBridge.log("initEngine reuse ready engine");
                    oralEvalBridge.emitEvent("init_success", emptyMap);
                } else {
                    // The flags are set before the thread starts, so a later initEngine on this
                    // same thread takes the reuse branch instead of starting a second thread.
                    oralEvalBridge.engineStarted = true;
                    oralEvalBridge.engineReady = false;
                    // The keys are handed to a DispatchRunnable of kind 19 on a new thread; the
                    // true reply below only confirms the start, not whether initialization
                    // succeeds.
                    new Thread(new DispatchRunnable(oralEvalBridge, appKey, secretKey, 19)).start();
                }
                result.success(true);
                return;
            }
            default:
                // Method names without a case here get notImplemented.
                result.notImplemented();
                return;
        }
    }

    public TransportResponse sendRequest(SendRequestHolder.Request request) throws IOException {
        // Every call throws UnsupportedOperationException, so no request can be sent through this
        // object.
        throw new UnsupportedOperationException();
    }
}
