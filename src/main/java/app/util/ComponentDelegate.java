/*
 * Adapts one wrapped object to many callback and wrapper interfaces at once. Each constructor
 * stores a target and a kind, and each method casts the target to the type it expects before
 * forwarding to it. The recording callbacks share state on the wrapped task's engine, so onBegin
 * must run before onAudioData for the elapsed-time limits to count from the right start. toString,
 * onFailure and onResult switch on kind, while most other methods cast target unconditionally, so
 * calling one on a delegate built for a different target throws ClassCastException. Kind 3 wraps
 * another delegate whose own target must be a TaskHolder.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.ContentInfo;

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.tt.SSound;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import media.PeriodCallback;
import media.SequenceLoader;
import media.TrackGroupList;

import callback.StatusCallback;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import camera.SessionController;
import camera.StateUtil;

import activity.ActivityResult;
import activity.ResultCallback;
import app.resource.SingEngine;
import boundary.ReflectionUtil;
import bridge.OralEvalBridge;
import codec.BufferEnqueuer;
import common.MediaConstants;
import common.TrackGroupEntry;
import compat.CameraDeviceApi28;
import compat.CameraDeviceLegacy;
import compat.CaptureSessionApi28;
import compat.HandlerParams;
import config.CoreType;
import config.EngineMode;
import content.InputContentApi25;
import contentinfo.ContentInfoWrapper;
import decoder.CryptoData;
import decoder.CryptoSettings;
import drm.SessionError;
import drm.ViewHolder;
import encoder.CodecEncoder;
import encoder.InputBuffer;
import events.EmptyPayload;
import futures.FutureListener;
import futures.FutureUtils;
import holder.ConstantSupplier;
import inject.InstanceProvider;
import input.InputContentBase;
import logging.CameraLogger;
import persistence.EventDatabaseHelper;
import profile.DiagnosticsListener;
import quirk.QuirkRegistry;
import recorder.RecordingTask;
import source.ChildPeriod;
import source.MergedPeriod;
import tasks.TaskCallback;
import tasks.TaskHolder;
import video.EncoderSession;
import webkit.ProviderFactoryAdapter;
import wrapper.CaptureSessionLegacy;

public class ComponentDelegate implements ResultCallback, FutureListener, TaskCallback, BufferEnqueuer, PeriodCallback, InstanceProvider, StatusCallback, ProviderFactoryAdapter, ContentInfoWrapper, DiagnosticsListener {
    /**
     * Selects the branch in toString, onFailure and onResult, and is set by each constructor: for
     * example 25 for ContentInfo, 22 for a camera device, 21 for a capture session and 29 for
     * input content.
     */
    public final int kind;
    /**
     * Every method casts this to the type it needs. The int constructor leaves it null for any
     * kind but 27, and it is not final, so it can be replaced after construction.
     */
    public Object target;

    /**
     * Accepts twelve keypad characters: '0' to '9', '#' and '*'. For example, '7' and '#' pass,
     * while 'A' and '+' fail.
     */
    public static boolean isValidChar(int c) {
        return ('0' <= c && c <= '9') || c == '#' || c == '*';
    }

    public boolean shouldSkip(String filter) { return false; }

    public void onInput(ViewHolder holder){}

    public void onDrain(ViewHolder holder){}

    /**
     * Every branch feeds the chunk to the engine before checking the limit, so the chunk that
     * crosses a limit is still delivered before finishRecording. In cloud mode the time since
     * startTime is capped per core type: 18000 ms for English and Chinese words, 38000 ms for
     * English sentences, and 295000 ms for the other three listed types. An unmatched core type,
     * or a non-cloud or null mode, feeds audio with no limit. Example: an English word request at
     * 18010 ms feeds the chunk, logs the timeout and finishes.
     */
    public void onAudioData(byte[] data, int length) {
        SingEngine singEngine = ((RecordingTask) target).engine;
        Log.w("BaseSingEngine", "playR");
        if(singEngine.engineMode != null && singEngine.engineMode.equals(EngineMode.CLOUD.value)){
            String coreType = singEngine.startConfig.optJSONObject("request").optString("coreType");
            // Milliseconds since the startTime stamped by onBegin.
            long elapsedTime = System.currentTimeMillis() -  singEngine.startTime;
            // 每种 coreType 录音达到时长上限后结束录音
            if(coreType != null && coreType.equals(CoreType.EN_WORD_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 18000){
                    SingEngine.logEvent("record timeout : en word");
                    singEngine.finishRecording();
                    return;
                }
            } else if(coreType != null && coreType.equals(CoreType.EN_SENT_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 38000){
                    SingEngine.logEvent("record timeout : en sent");
                    singEngine.finishRecording();
                    return;
                }
            } else if(coreType != null && coreType.equals(CoreType.EN_PRED_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 295000){
                    SingEngine.logEvent("record timeout : en pred");
                    singEngine.finishRecording();
                    return;
                }
            } else if(coreType != null && coreType.equals(CoreType.CN_WORD_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 18000){
                    SingEngine.logEvent("record timeout : cn word");
                    singEngine.finishRecording();
                    return;
                }
            } else if(coreType != null && coreType.equals(CoreType.CN_SENT_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 295000){
                    SingEngine.logEvent("record timeout : cn sent");
                    singEngine.finishRecording();
                    return;
                }
            } else if(coreType != null && coreType.equals(CoreType.CN_PRED_SCORE.value)){
                singEngine.feedAudio(data,length);
                if(elapsedTime >= 295000){
                    SingEngine.logEvent("record timeout : cn pred");
                    singEngine.finishRecording();
                    return;
                }
            } else {
                singEngine.feedAudio(data,length);
            }
        }else {
            singEngine.feedAudio(data,length);
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface)target).getSupportedFeatures();
    }

    @Override
    public void applyParameters(Bundle params) {
        ((MediaCodec)target).setParameters(params);
    }

    /**
     * Always null, so callers get no crypto settings from this delegate.
     */
    public CryptoSettings getConfig() { return null; }

    /**
     * Marks the engine as recording and stamps startTime, which is the base onAudioData measures
     * its limits from. The bridge is told "started" only when it is present.
     */
    public void onBegin() {
        Log.w("BaseSingEngine", "onBeginRecorder: ");
        OralEvalBridge bridge = ((RecordingTask) target).engine.bridge;
        if (bridge != null) OralEvalBridge.log("onBegin");
        if (bridge != null) bridge.emitEvent("started", EmptyPayload.INSTANCE);
        ((RecordingTask) target).engine.recording = true;
        ((RecordingTask) target).engine.startTime = System.currentTimeMillis();
    }

    /**
     * Cancels the native engine and reports a nonzero return as error 70003. Recording is cleared
     * either way, and with a bridge present only a log line follows, with no event emitted.
     */
    public void onCancel() {
        Log.w("BaseSingEngine", "onCancel: ");
        SingEngine singEngine = ((RecordingTask) target).engine;
        Log.w("BaseSingEngine", "cancelNative");
        if (SSound.ssound_cancel(singEngine.engineHandle) != 0) {
            singEngine.onError(70003, "cancel error");
        }
        SingEngine.logNativeCall("ssound_cancel", Thread.currentThread().getId());
        singEngine.recording = false;
        if (singEngine.bridge != null) {
            OralEvalBridge.log("onRecordStop");
        }
    }

    /**
     * Maps the result code to its name for logging, then passes the raw code on to the receiver.
     * Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so for those codes data
     * must be a Throwable or null. Other codes are debug-logged, and a code outside the table logs
     * an empty string.
     */
    @Override
    public void onInstallResult(int resultCode, Serializable data) {
        String installResultString = "";
        switch (resultCode) {
            case 1:
                installResultString = "RESULT_INSTALL_SUCCESS";
                break;
            case 11:
                installResultString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 10:
                installResultString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 2:
                installResultString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                installResultString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                installResultString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                installResultString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                installResultString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                installResultString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                installResultString = "RESULT_PARSE_EXCEPTION";
                break;

        }
        switch (resultCode) {
            case 6:
            case 8:
            case 7:
                Log.e("ProfileInstaller", installResultString, (Throwable) data);
                break;
            default:
                Log.d("ProfileInstaller", installResultString);
        }
        ((ProfileInstallReceiver)target).setResultCode(resultCode);
    }

    @Override
    public void logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }


    /**
     * Kind 4, which rejects a null holder. This is the form that onResult's kind 3 expects as its
     * inner delegate.
     */
    public ComponentDelegate(TaskHolder target) {
        this.kind = 4;
        this.target = Objects.requireNonNull(target);
    }

    @Override
    public void onStart() {

    }

    /**
     * Builds a new event database helper on each call, taking the Context from the supplier's
     * constant value.
     */
    @Override
    public Object get() {

        Context context = (Context)((ConstantSupplier)target).value;

        return new EventDatabaseHelper(EventDatabaseHelper.SCHEMA_VERSION,context,"com.google.android.datatransport.events");
    }

    /**
     * Generic form for kinds with no dedicated constructor, such as 2 and 8 in onFailure and
     * onResult. The target is stored as given, null included.
     */
    public ComponentDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only kind 27 fills target, with the registered quirk instance for extra surface
     * combinations. Any other kind leaves target null.
     */
    public ComponentDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 27:  {
                target = QuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk.class);
            }
        }
    }

    /**
     * Kind 25, so toString renders the wrapped info inside "ContentInfoCompat{...}".
     */
    public ComponentDelegate(ContentInfo contentInfo) {
        this.kind = 25;
        this.target = Objects.requireNonNull(contentInfo);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // The factory's statics object is converted to the boundary interface through
        // ReflectionUtil.castTo; the converter getter below works the same way.
        return (StaticsBoundaryInterface) ReflectionUtil.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)target).getStatics());
    }


    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) ReflectionUtil.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface)target).getWebkitToCompatConverter());
    }

    public SessionError getSession() {
        return ((SessionError)target);
    }

    /**
     * Stops the native engine and logs how many milliseconds the call took. A nonzero result is
     * reported as error 70002, yet recording is cleared regardless.
     */
    public void stopRecording() {
        Log.w("BaseSingEngine", "onRecordStop() called");
        Log.e("BaseSingEngine", "pcmToWav:   onRecordStop  start  ");
        SingEngine singEngine = ((RecordingTask) target).engine;
        Log.w("BaseSingEngine", "stopNative");
        long currentTimeMillis = System.currentTimeMillis();
        Log.e("BaseSingEngine", "stopNative: start   : " + currentTimeMillis);
        int stopResult = SSound.ssound_stop(singEngine.engineHandle);
        Log.e("BaseSingEngine", "stopNative:  end    : " + (System.currentTimeMillis() - currentTimeMillis));
        if (stopResult != 0) {
            singEngine.onError(70002, "engine stop error");
        }
        SingEngine.logNativeCall("ssound_stop", Thread.currentThread().getId());
        Log.e("BaseSingEngine", "pcmToWav:   onRecordStop  stop   ");
        singEngine.recording = false;
        OralEvalBridge bridge = singEngine.bridge;
        if (bridge != null) OralEvalBridge.log("onRecordStop");
    }

    /**
     * Kind 3, wrapping another delegate. The adapter is only null-checked, not kept. onResult
     * later completes the task of the inner delegate's TaskHolder, so the inner delegate must have
     * been built from a TaskHolder.
     */
    public ComponentDelegate(CallbackAdapter adapter, ComponentDelegate componentDelegate) {
        this.kind = 3;
        this.target = componentDelegate;
        Objects.requireNonNull(adapter);
    }

    /**
     * Runs once per prepared child, and only the call that brings the pending count to zero builds
     * the result; earlier calls return at once. Tracks are flattened in child order. For example,
     * children with 2 and 3 tracks give 5 entries: the first child's at indexes 0 and 1, the
     * second's at 2 to 4. The callback is then told the merged period is prepared.
     */
    public void collectSegments() {
        MergedPeriod composition = (MergedPeriod) target;

        if (--composition.pendingPreparations > 0) {
            return;
        }

        int count = 0;

        // 计算片段总数
        for (ChildPeriod segment : composition.children) {
            segment.assertPrepared();

            count += segment.tracks.length;
        }

        // Sized by the first pass, so the second pass fills it exactly without resizing.
        TrackGroupEntry[] segments = new TrackGroupEntry[count];
        int index = 0;

        // 收集每个片段内部的 Piece
        for (ChildPeriod segment : composition.children) {
            segment.assertPrepared();

            int size = segment.tracks.length;

            for (int j = 0; j < size; j++) {
                segment.assertPrepared();
                segments[index++] = segment.tracks.get(j);
            }
        }

        // 最终结果
        composition.trackGroups = new TrackGroupList(segments);
        composition.callback.onPrepared(composition);
    }
    /**
     * Kind 29. From API 25 (N_MR1) the platform-backed content type is used; otherwise the base
     * type is built with 17 as its last argument.
     */
    public ComponentDelegate(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 29;
        this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? new InputContentApi25(contentUri, clipDescription, linkUri) : new InputContentBase(contentUri, clipDescription, linkUri, 17);
    }

    /**
     * Reports the merged period, not the given segment, to the merged period's callback.
     */
    @Override
    public void onDispose(SequenceLoader segment) {
        MergedPeriod composition = (MergedPeriod) target;
        composition.callback.onDispose(composition);

    }

    /**
     * The offset is fixed at 0, and only the platform CryptoInfo held inside cryptoInfo reaches
     * the codec.
     */
    @Override
    public void queueSecureInput(int inIndex, CryptoData cryptoInfo, long pts, int flags) {
        MediaCodec.CryptoInfo cryptoInfoPlatform = cryptoInfo.platformCryptoInfo;
        ((MediaCodec)target).queueSecureInputBuffer(inIndex, 0, cryptoInfoPlatform, pts, flags);
    }

    /**
     * The offset is fixed at 0, so size counts bytes from the start of the buffer.
     */
    @Override
    public void queueInput(int inIndex, int size, long pts, int flags) {
        ((MediaCodec)target).queueInputBuffer(inIndex, 0, size, pts, flags);
    }


    /**
     * Kind 22. From API 28 the device is null-checked and wrapped with no handler; older versions
     * wrap the handler in HandlerParams for the legacy type.
     */
    public ComponentDelegate(CameraDevice cameraDevice, Handler handler) {
        this.kind = 22;
        this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new CameraDeviceApi28(Objects.requireNonNull(cameraDevice), null) : new CameraDeviceLegacy(cameraDevice, new HandlerParams(handler));
    }

    /**
     * Only kind 25 gets the ContentInfoCompat form; every other kind uses the default Object text.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 25:
                return "ContentInfoCompat{" + target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onSignal(int newState) {

    }

    /**
     * Kind 21, mirroring the camera device constructor: API 28 and up drop the handler, while
     * older versions wrap it in HandlerParams.
     */
    public ComponentDelegate(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.kind = 21;
        this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new CaptureSessionApi28(cameraCaptureSession, null) : new CaptureSessionLegacy(cameraCaptureSession, new HandlerParams(handler));
    }

    @Override
    public void shutdown() {

    }

    /**
     * Kind 2 logs the error and terminates the encoder session at once, and kind 8 reports the
     * buffer failure to the encoder with code 0. Any other kind treats target as a session
     * controller: under its lock the opener is always stopped. The error is logged and the session
     * closed only when the state ordinal is 4, 5 or 6 and the failure is not a cancellation, so a
     * cancelled open leaves the state as it was.
     */
    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 2:
                CameraLogger.error("VideoEncoderSession", "VideoEncoder configuration failed.", t);
                EncoderSession encoder = (EncoderSession) target;
                encoder.terminateNow();
                break;
            case 8:

                ((CodecEncoder) target).handleEncodeError(0, "Unable to acquire InputBuffer.", t);
                break;
            default:
                synchronized (((SessionController) target).lock) {
                    ((SessionController) target).opener.stop();
                    int state = StateUtil.ordinalOf(((SessionController) target).state);
                    if ((state == 4 || state == 5 || state == 6) && !(t instanceof CancellationException)) {
                        CameraLogger.error("CaptureSession", "Opening session with fail ".concat(StateUtil.nameOf(((SessionController) target).state)), t);
                        ((SessionController) target).finishClose();
                    }
                }
        }
    }

    @Override
    public void flush() {

    }

    @Override
    public void onResult(Object result) {
        // Only kinds 3 and 8 act on the result; kind 3 completes the wrapped task.
        switch (kind) {
            case 3:
                ((TaskHolder)((ComponentDelegate) target).target).task.complete();
                break;
            // Stamps the buffer with the encoder's current uptime, throws if it was already
            // submitted or cancelled, then marks it as end of stream and submits it. A kind 7
            // adapter is then attached to its termination future on the encoder's executor, with
            // cancellation not passed through to that future.
            case 8:
                InputBuffer buffer = (InputBuffer) result;
                CodecEncoder encoder = (CodecEncoder) target;
                buffer.setPresentationTimeUs(encoder.timeProvider.uptimeUs());
                if (buffer.terminated.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }
                buffer.endOfStream = true;
                buffer.submit();
                FutureUtils.addCallback(FutureUtils.nonCancellationPropagating(buffer.terminationFuture), new CallbackAdapter(this, 7), encoder.executor);
                break;
        }


    }

    /**
     * Sends the response code and the result extras to the stored ResultReceiver if one is set;
     * the extras are null when there is no data intent. It logs when the activity result is not
     * RESULT_OK or the response code is nonzero, then finishes the activity.
     */
    @Override
    public void onBillingResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) target;
        Intent data = result.data;
        int responseCode = n0_2.d(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.M;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        int resultCode = result.resultCode;
        if (resultCode != Activity.RESULT_OK || responseCode != 0) {
            n0_2.g("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onStatus(int status) {

    }

    /**
     * Only reported when the engine has a bridge. Without one, the recording flag is left
     * unchanged.
     */
    public void onError(int errorCode, String errorMessage) {
        Log.w("BaseSingEngine", "onError 权限错误: " + errorMessage);
        SingEngine singEngine = ((RecordingTask) target).engine;
        if (singEngine.bridge != null) {
            singEngine.recording = false;
            OralEvalBridge bridge = singEngine.bridge;
            OralEvalBridge.log("onAudioError errorCode=" + errorCode);
            // errorMessage only reaches the log; the bridge always gets this fixed text along with
            // the given code.
            bridge.emitError(errorCode, "Audio recorder init failed");
        }
    }

    @Override
    public void onReady() {

    }

    /**
     * This getter and the two below read straight from target, so they work only when target is a
     * ContentInfo.
     */
    @Override
    public ClipData getClip() {
        return ((ContentInfo)target).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo)target).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo)target).getSource();
    }

    /**
     * Always the nil UUID constant, whatever the target.
     */
    public UUID getUuid() {
        return MediaConstants.UUID_NIL;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }



}
