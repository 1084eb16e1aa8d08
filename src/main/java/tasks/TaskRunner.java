/*
 * One Runnable carries many small deferred jobs, and `kind` picks which one run() performs. Every
 * job reads its inputs from the two untyped fields `left` and `right` and casts them to the types
 * that job needs. The constructors only store the kind and the operands. All of the work happens
 * in run(), which switches on `kind`. Kinds 10 and 11 null out both fields after they finish.
 * toString() reports the operand only for kind 0.
 */
package tasks;

import signin.SignInResultHandler;
import signin.SignInSession;

import accounts.AccountAccessor;
import accounts.Checks;
import accounts.InstanceMap;
import accounts.ResolveAccountResult;

import api.ApiClient;

import async.FailureListener;
import async.FailureListenerHolder;
import async.PendingTask;
import async.ResultSink;

import auth.SignInResponse;

import bridge.OralEvalBridge;

import client.BillingService;
import client.ServiceResult;
import client.ServiceResults;
import client.TypefaceRequest;

import collections.EmptyArgs;

import concurrency.SerialRunner;
import concurrency.TrackedReference;

import config.ServiceType;

import deferred.DeferredHandler;
import deferred.DeferredProvider;
import deferred.EmptyProviders;

import app.resource.SingEngine;

import fonts.TypefaceCallback;

import futures.FutureResults;

import inject.InstanceProvider;

import lifecycle.LifecycleTracker;

import listeners.ResultListener;

import status.StatusResult;

import sync.CompletionLatch;

import android.app.Application;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.S2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.n2_2;
import com.tt.SSound;

import java.lang.ref.ReferenceQueue;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public final class TaskRunner implements Runnable {
    /**
     * Second operand, whose type depends on `kind`: the callback for 0, the session for 1, the
     * holder for 9 and the engine for 13.
     */
    public Object right;
    // Selects which task run() performs.
    public final int kind;
    /**
     * First operand, also cast by each kind to its own type. For kind 1 it holds the response, for
     * kind 9 the pending task and for kind 13 the JSON string.
     */
    public Object left;

    /**
     * Leaves both operands null, so they must be assigned before run() for any kind that casts
     * them.
     */
    public TaskRunner(int kind) {
        this.kind = kind;
    }

    public TaskRunner(Object left, Object right, int kind) {
        this.kind = kind;
        this.left = left;
        this.right = right;
    }

    /**
     * Builds a kind 1 job with the response in `left` and the session in `right`. A null session
     * fails here at construction rather than later inside run().
     */
    public TaskRunner(SignInSession signInCoordinator, SignInResponse response) {
        this.kind = 1;
        this.left = response;
        Objects.requireNonNull(signInCoordinator);
        this.right = signInCoordinator;
    }

    /**
     * Builds a kind 9 job with the task in `left` and the holder in `right`. A null holder is
     * rejected at once.
     */
    public TaskRunner(FailureListenerHolder holder, PendingTask task) {
        this.kind = 9;
        this.left = task;
        Objects.requireNonNull(holder);
        this.right = holder;
    }

    /**
     * Builds a kind 13 job. Unlike the other constructors, the object goes in `right` and the data
     * (the JSON text) in `left`.
     */
    public TaskRunner(SingEngine engine, String json) {
        this.kind = 13;
        this.right = engine;
        this.left = json;
    }

    @Override
    public final void run() {
        AccountAccessor accountAccessor = null;
        Future sourceFuture;
        Future dependentFuture;
        // Any value not matched by cases 0 to 15, including negatives, falls to the default
        // branch.
        switch (this.kind) {
            case 0: {
                Callback callback = (Callback) right;
                Object result;
                try {
                    // Exceptions raised by the future are reported through onFailure. An
                    // ExecutionException is unwrapped so the callback sees its cause. onSuccess
                    // sits outside the try, so an exception it throws propagates instead of
                    // turning into a second onFailure call.
                    result = FutureResults.getDone((TaskFuture) left);
                } catch (ExecutionException e) {
                    callback.onFailure(e.getCause());
                    return;
                } catch (Throwable e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            case 1: {
                SignInSession signInCoordinator = (SignInSession) this.right;
                signInCoordinator.getClass();
                SignInResponse response = (SignInResponse) this.left;
                StatusResult status = response.status;
                // A status code of 0 takes the success path. Any other code goes straight to the
                // result handler as a failure. Each of the four exits in this case ends with the
                // same call on the session's client.
                if (status.code == 0) {
                    ResolveAccountResult resolveResult = response.resolveResult;
                    Checks.checkNotNull(resolveResult);
                    StatusResult resolveStatus = resolveResult.status;
                    // Sign-in itself succeeded but account resolution did not. This is logged as a
                    // wtf and the resolve status is reported, not the outer one.
                    if (resolveStatus.code != 0) {
                        String statusText = String.valueOf(resolveStatus);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText), exception);
                        signInCoordinator.resultHandler.reportFailure(resolveStatus);
                        ((com.google.android.gms.common.internal.a_2) signInCoordinator.client).d();
                        return;
                    }
                    SignInResultHandler resultHandler = signInCoordinator.resultHandler;
                    IBinder binder = resolveResult.accountAccessorBinder;
                    // The standard Binder pattern applies. If the binder gives back a local
                    // AccountAccessor it is used directly. Otherwise the binder is wrapped in an
                    // InstanceMap under the same interface descriptor. A null binder leaves the
                    // accessor null.
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accountAccessor = (AccountAccessor) localInterface;
                        } else {
                            accountAccessor = new InstanceMap(binder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                        }
                    } else {
                        accountAccessor = null;
                    }
                    resultHandler.getClass();
                    // The accessor and scopes are stored on the handler only when both are
                    // non-null. If either is null, control falls through to the failure report
                    // below.
                    if (accountAccessor != null) {
                        Set scopes = signInCoordinator.scopes;
                        if (scopes != null) {
                            resultHandler.accountAccessor = accountAccessor;
                            resultHandler.scopes = scopes;
                            // When the handler is already connected, the accessor and scopes are
                            // also passed to its client at once. Otherwise they are only stored.
                            if (resultHandler.connected) {
                                ((com.google.android.gms.common.internal.a_2) ((ApiClient) resultHandler.client)).h(accountAccessor, scopes);
                            }
                            ((com.google.android.gms.common.internal.a_2) signInCoordinator.client).d();
                            return;
                        }
                    }
                    Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                    // A missing accessor or missing scopes is reported as a StatusResult with code
                    // 4.
                    resultHandler.reportFailure(new StatusResult(4));
                    ((com.google.android.gms.common.internal.a_2) signInCoordinator.client).d();
                    return;
                } else {
                    signInCoordinator.resultHandler.reportFailure(status);
                    ((com.google.android.gms.common.internal.a_2) signInCoordinator.client).d();
                    return;
                }
            }
            case 2: {
                CompletionLatch latch = (CompletionLatch) this.left;
                // markDone runs in finally, so the latch is released even when the wrapped
                // runnable throws. That exception still propagates to the caller.
                try {
                    ((Runnable) this.right).run();
                    return;
                } finally {
                    latch.markDone();
                }
            }
            case 3: {
                ReferenceQueue referenceQueue = (ReferenceQueue) this.left;
                // The loop runs until the tracked set is empty and blocks in remove() until a
                // reference is enqueued. Interrupts are swallowed, so only an empty set ends the
                // loop.
                while (!((Set) this.right).isEmpty()) {
                    try {
                        TrackedReference reference = (TrackedReference) referenceQueue.remove();
                        // A reference is cleared only if it was still in its owners set. A
                        // reference that was already removed is skipped.
                        if (reference.owners.remove(reference)) {
                            reference.clear();
                            reference.resource.getClass();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                return;
            }
            case 4: {
                SerialRunner runner = (SerialRunner) this.left;
                AtomicReference atomicReference = (AtomicReference) runner.runningThread;
                // The runner's slot must be null on entry, and this claims it for the current
                // thread. If another thread already held it, IllegalStateException is thrown
                // without running anything.
                if (atomicReference.getAndSet(Thread.currentThread()) == null) {
                    Runnable runnable = (Runnable) this.right;
                    try {
                        runnable.run();
                    } catch (Throwable error) {
                        try {
                            atomicReference.set(null);
                            runner.runNext();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                    atomicReference.set(null);
                    runner.runNext();
                    return;
                }
                throw new IllegalStateException();
            }
            case 5: {
                BillingService service = (BillingService) this.left;
                ResultListener listener = (ResultListener) this.right;
                service.getClass();
                // Kinds 5 to 8 each hand ServiceResults.errorResult with the constant 24 to a
                // listener, each through a different service method.
                ServiceResult result = ServiceResults.errorResult;
                service.sendResult(listener, result, 24, null);
                return;
            }
            case 6: {
                BillingService service = (BillingService) this.left;
                service.getClass();
                ServiceResult result = ServiceResults.errorResult;
                // Unlike 5, 7 and 8, this kind logs the result with 24 and 11 and then calls the
                // listener directly with a null second argument.
                service.logResult(24, 11, result);
                ((ResultListener) this.right).onResult(result, null);
                return;
            }
            case 7: {
                BillingService service = (BillingService) this.left;
                ResultListener listener = (ResultListener) this.right;
                service.getClass();
                ServiceResult result = ServiceResults.errorResult;
                service.sendPurchaseResult(listener, result, 24, null);
                return;
            }
            case 8: {
                BillingService service = (BillingService) this.left;
                ResultListener listener = (ResultListener) this.right;
                service.getClass();
                ServiceResult result = ServiceResults.errorResult;
                service.sendDetailsResult(listener, result, 24, null);
                return;
            }
            case 9: {
                FailureListenerHolder holder = (FailureListenerHolder) this.right;
                // The listener is read and invoked under the holder's lock. If no listener is set,
                // the task's exception is never fetched.
                synchronized (holder.lock) {
                    FailureListener failureListener = (FailureListener) holder.listener;
                    if (failureListener != null) {
                        Exception e = ((PendingTask) this.left).getException();
                        // The task's exception must be non-null before it reaches the listener.
                        Checks.checkNotNull(e);
                        failureListener.onFailure(e);
                    }
                }
                return;
            }
            case 10:
                // Drops both operand references so the job keeps nothing alive after it runs.
                this.right = null;
                this.left = null;
                return;
            case 11:
                sourceFuture = (S2_2) this.left;
                dependentFuture = (n2_2) this.right;
                // If the source is itself an n2_2, the dependent is passed to its m method.
                // Otherwise, a cancelled source cancels the dependent with cancel(false), which
                // does not interrupt a running task. A null source or dependent skips this step.
                if (sourceFuture instanceof n2_2) {
                    ((n2_2) sourceFuture).m(dependentFuture);
                } else if (sourceFuture != null && sourceFuture.isCancelled() && dependentFuture != null) {
                    dependentFuture.cancel(false);
                }
                this.right = null;
                this.left = null;
                return;
            case 12: {
                ResultSink sink = (ResultSink) this.left;
                S2_2 future = (S2_2) this.right;
                try {
                    // get() blocks until the future finishes. onSuccess is inside the try, so any
                    // throwable, whether from get() or from onSuccess itself, reaches onFailure
                    // wrapped in a new Exception.
                    sink.onSuccess(future.get());
                    return;
                } catch (Throwable ex) {
                    sink.onFailure(new Exception(ex));
                    return;
                }
            }
            case 13: {
                SingEngine engine = (SingEngine) this.right;
                try {
                    engine.logStep("before buildEngine");
                    String json = (String) this.left;
                    Log.w("BaseSingEngine", "buildEngineJson");
                    ServiceType mode = engine.mode;
                    // The mode picks the config builders. AUTO runs cloud then native, CLOUD runs
                    // only cloud and NATIVE runs only native. Any other mode builds neither before
                    // the engine is created.
                    if (mode == ServiceType.AUTO) {
                        engine.buildCloudConfig(json);
                        engine.buildNativeConfig();
                    } else if (mode == ServiceType.CLOUD) {
                        engine.buildCloudConfig(json);
                    } else if (mode == ServiceType.NATIVE) {
                        engine.buildNativeConfig();
                    }
                    engine.logStep("after buildEngine and before buildAvd");
                    Log.w("BaseSingEngine", "buildAvdInitJson");
                    engine.logStep("after buildAvd and before ssound_new");
                    engine.logStep("NewCfg" + engine.config);
                    // The engine config is serialized to a string and passed with the context to
                    // the native constructor. The handle it returns is stored on the engine.
                    engine.engineHandle = SSound.ssound_new(engine.config.toString(), engine.context);
                    engine.logStep("after ssound_new");
                    // A handle of 0 means creation failed. It is reported as error 60001 and
                    // `ready` stays false.
                    if (engine.engineHandle == 0L) {
                        engine.onError(60001, " init fail, please check param");
                    } else {
                        engine.ready = true;
                        OralEvalBridge bridge = engine.bridge;
                        if (bridge != null) {
                            OralEvalBridge.log("onReady");
                            // The bridge is marked ready but not started before init_success is
                            // emitted with empty arguments. A null bridge skips this notification,
                            // but `ready` is still set.
                            bridge.engineStarted = false;
                            bridge.engineReady = true;
                            bridge.emitEvent("init_success", EmptyArgs.INSTANCE);
                        }
                        engine.logThread("ssound_new", Thread.currentThread().getId());
                    }
                } catch (JSONException e) {
                    // A JSON error is reported as the same init failure (60001); ready is not set.
                    e.printStackTrace();
                    engine.onError(60001, " init fail, please check param");
                }
                return;
            }
            case 14:
                ((Application) this.left).unregisterActivityLifecycleCallbacks((LifecycleTracker) this.right);
                return;
            case 15: {
                TypefaceCallback callback = (TypefaceCallback) ((TypefaceRequest) this.left).target;
                // The typeface is delivered only if the request still has a target. A null target
                // drops it.
                if (callback != null) {
                    callback.onTypefaceRetrieved((Typeface) this.right);
                }
                return;
            }
            default: {
                DeferredProvider provider = (DeferredProvider) this.left;
                InstanceProvider instanceProvider = (InstanceProvider) this.right;
                // provide() may run only once. The delegate must still be the EMPTY sentinel, or
                // this throws before any state changes.
                if (provider.delegate != EmptyProviders.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                // Under the provider's lock, the pending handler is taken and nulled and the
                // delegate is installed. Later callers then see a non-EMPTY delegate.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = instanceProvider;
                }
                // Throws NullPointerException if the taken handler was null.
                handler.getClass();
                return;
            }
        }
    }

    @Override
    public String toString() {
        if (this.kind == 0) {
            // For kind 0, the output is the class's simple name plus one appended value holding
            // `right`, the callback. Every other kind uses Object.toString().
            text.ToStringHelper toStringHelper = new text.ToStringHelper(TaskRunner.class.getSimpleName(), 3);
            holders.ValueHolder valueHolder = new holders.ValueHolder(7, (byte) 0);
            toStringHelper.tail.next = valueHolder;
            toStringHelper.tail = valueHolder;
            valueHolder.value = this.right;
            return toStringHelper.toString();
        }
        return super.toString();
    }
}
