/*
 * Packs a receiver, up to three arguments and an integer kind into a Runnable so that a call can
 * be made later. When run, it switches on kind. Kind 0 configures an instance host. Kinds 1 to 4
 * forward WebViewClient events over Pigeon channels after checking that the host is still
 * registered. Kinds 5 to 7 pass two strings and a payload to a channel sink, and kind 8 updates a
 * view. Kind 9, kind 10 and every other value forward a camera capture completion, progress or
 * failure to a wrapped callback. All fields are stored as Object and cast only in run, so a kind
 * paired with the wrong arguments fails with a ClassCastException only when the task runs.
 */
package app.webview;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import channels.PigeonMessageSender;
import checks.Checks;
import collections.ArgsWrapper;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Cd;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import layout.ViewParams;
import layout.ViewRequest;
import io.flutter.plugin.common.BinaryMessenger;
import messaging.MessageCodec;

import java.util.concurrent.ExecutorService;

/** Runs one deferred callback; {@code kind} selects the target and how the arguments are read. */
public final class WebViewCallbackTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 10 have their own cases, and any other value,
     * negatives included, falls to the onCaptureFailed branch.
     */
    public final int kind;
    /**
     * The receiver's expected type depends on kind: InstanceHost, WebViewClientHost,
     * ChannelHolder, ViewHolder or CallbackHolder.
     */
    public final Object receiver;
    /**
     * Positional call arguments whose expected types also depend on kind. For kinds 1 to 4, all
     * three are passed to Checks.checkNotNull.
     */
    public final Object arg1, arg2, arg3;

    /**
     * Kind is the last parameter even though it is the first field. Nothing is checked here, and
     * all casting is deferred to run.
     */
    public WebViewCallbackTask(Object receiver, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The receiver is configured from an instance map, an executor service and arg3 cast
            // to Cd.
            case 0:{
                ((InstanceHost) receiver).configure((InstanceMap)arg1, (ExecutorService)arg2,
                (Cd) arg3);
                return;
            }
            case 1: { // onFormResubmission
                // A new holder is made for each call and given to the reply callback, so each send
                // has its own holder.
                final instances.ResultCallbackHolder callback = new instances.ResultCallbackHolder(7);
                final webviewclient.WebViewClientHost host = (webviewclient.WebViewClientHost) receiver;
                final webviewclient.WebViewClientRef ref = host.ref;
                final WebView view = (WebView)arg1;
                final Message dontResend = (Message)arg2, resend = (Message)arg3;
                // The arguments are checked before the registry lookup, so a null argument is
                // reported under its parameter name even when the host is not registered.
                Checks.checkNotNull(view, "viewArg");
                Checks.checkNotNull(dontResend, "dontResendArg");
                Checks.checkNotNull(resend, "resendArg");
                final d8 registrar = ref.registrar;
                // registrar.t is cast to the instance manager. If the host is not found there, the
                // failure is reported as missing-instance-error with an empty third string, and
                // nothing is sent.
                if (!((instances.InstanceManager) registrar.t).containsInstance(host)) {
                    ErrorReporter.fail("missing-instance-error", "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.", "");
                    return;
                }
                // The codec is fetched from the registrar again on each call, just before the
                // send.
                MessageCodec codec = registrar.i();
                // The channel name must match the Dart side exactly. The arguments are sent in the
                // order host, view, dontResend, resend, and the reply goes to a ReplyCallback
                // built with 22.
                new PigeonMessageSender((BinaryMessenger)registrar.s,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", codec, null, 5)
                        .send(ArgsWrapper.of(host, view, dontResend, resend), new webviewclient.ReplyCallback(callback, 22));
                return;
            }
            // Same flow as case 1, but the arguments are the SSL handler and error, and the reply
            // callback is built with 23.
            case 2: { // onReceivedSslError
                final instances.ResultCallbackHolder callback = new instances.ResultCallbackHolder(7);
                final webviewclient.WebViewClientHost host = (webviewclient.WebViewClientHost) receiver;
                final webviewclient.WebViewClientRef ref = host.ref;
                final WebView view = (WebView)arg1;
                final SslErrorHandler handler = (SslErrorHandler)arg2;
                final SslError error = (SslError)arg3;
                Checks.checkNotNull(view, "viewArg");
                Checks.checkNotNull(handler, "handlerArg");
                Checks.checkNotNull(error, "errorArg");
                final d8 registrar = ref.registrar;
                if (!((instances.InstanceManager) registrar.t).containsInstance(host)) {
                    ErrorReporter.fail("missing-instance-error", "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageCodec codec = registrar.i();
                new PigeonMessageSender((BinaryMessenger)registrar.s,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", codec, null, 5)
                        .send(ArgsWrapper.of(host, view, handler, error), new webviewclient.ReplyCallback(callback, 23));
                return;
            }
            // Same flow, except that the view's null check is named webViewArg instead of viewArg,
            // and the reply callback is built with 19.
            case 3: { // onReceivedRequestError
                final instances.ResultCallbackHolder callback = new instances.ResultCallbackHolder(7);
                final webviewclient.WebViewClientHost host = (webviewclient.WebViewClientHost) receiver;
                final webviewclient.WebViewClientRef ref = host.ref;
                final WebView view = (WebView)arg1;
                final WebResourceRequest request = (WebResourceRequest)arg2;
                final WebResourceError error = (WebResourceError)arg3;
                Checks.checkNotNull(view, "webViewArg");
                Checks.checkNotNull(request, "requestArg");
                Checks.checkNotNull(error, "errorArg");
                final d8 registrar = ref.registrar;
                if (!((instances.InstanceManager) registrar.t).containsInstance(host)) {
                    ErrorReporter.fail("missing-instance-error", "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageCodec codec = registrar.i();
                new PigeonMessageSender((BinaryMessenger)registrar.s,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", codec, null, 5)
                        .send(ArgsWrapper.of(host, view, request, error), new webviewclient.ReplyCallback(callback, 19));
                return;
            }
            // Same flow, with a WebResourceResponse as the third argument in place of an error,
            // and a reply callback built with 12.
            case 4: { // onReceivedHttpError
                final instances.ResultCallbackHolder callback = new instances.ResultCallbackHolder(7);
                final webviewclient.WebViewClientHost host = (webviewclient.WebViewClientHost) receiver;
                final webviewclient.WebViewClientRef ref = host.ref;
                final WebView view = (WebView)arg1;
                final WebResourceRequest request = (WebResourceRequest)arg2;
                final WebResourceResponse response = (WebResourceResponse)arg3;
                Checks.checkNotNull(view, "webViewArg");
                Checks.checkNotNull(request, "requestArg");
                Checks.checkNotNull(response, "responseArg");
                final d8 registrar = ref.registrar;
                if (!((instances.InstanceManager) registrar.t).containsInstance(host)) {
                    ErrorReporter.fail("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", "");
                    return;
                }
                MessageCodec codec = registrar.i();
                new PigeonMessageSender((BinaryMessenger)registrar.s,
                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec, null, 5)
                        .send(ArgsWrapper.of(host, view, request, response), new webviewclient.ReplyCallback(callback, 12));
                return;
            }
            // Cases 5, 6 and 7 run identical code. The receiver's sink gets arg1 and arg2 as
            // strings, and arg3 is passed on without a cast.
            case 5: {
                ((plugin.ChannelHolder) receiver).sink.dispatch((String)arg1, (String)arg2, arg3);
                return;
            }
            case 6: {
                ((plugin.ChannelHolder) receiver).sink.dispatch((String)arg1, (String)arg2, arg3);
                return;
            }
            case 7: {
                ((plugin.ChannelHolder) receiver).sink.dispatch((String)arg1, (String)arg2, arg3);
                return;
            }
            case 8: {
                 // The view id is read from the receiver rather than from the arguments, so the
                 // ViewHost is given the id of the view that holder carries.
                 int id = ((views.ViewHolder) receiver).viewId;
                 ((layout.ViewHost) arg1).update(id, (ViewRequest) arg2, (ViewParams) arg3);

                return;
            }
            // Cases 9 and 10 and the default branch all cast the holder's callback to a camera2
            // CaptureCallback. This case forwards a completed capture with its TotalCaptureResult.
            case 9: {
                ((CameraCaptureSession.CaptureCallback)
                 ((capture.CallbackHolder) receiver).callback).onCaptureCompleted((CameraCaptureSession)arg1, (CaptureRequest)arg2, (TotalCaptureResult) arg3);
                return;
            }
            // Progress is reported with a partial CaptureResult, not a TotalCaptureResult, so arg3
            // is cast only to CaptureResult.
            case 10: {
                ((CameraCaptureSession.CaptureCallback) ((capture.CallbackHolder) receiver).callback).onCaptureProgressed((CameraCaptureSession)arg1, (CaptureRequest)arg2, (CaptureResult) arg3);
                return;
            }
            // Every kind not matched above reaches this branch, including negatives and values
            // over 10. If such a kind carries the arguments of another branch, it fails here with
            // a ClassCastException.
            default: {
                ((CameraCaptureSession.CaptureCallback) ((capture.CallbackHolder) receiver).callback).onCaptureFailed((CameraCaptureSession)arg1, (CaptureRequest)arg2, (CaptureFailure) arg3);
                return;
            }
        }
    }
}
