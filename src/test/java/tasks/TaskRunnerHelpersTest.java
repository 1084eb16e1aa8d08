/*
 * Exercises the smaller TaskRunner kinds one test at a time, passing the kind as the last
 * constructor argument (99 for one with no case of its own) or using the two-argument constructor.
 * The test class is itself the Callback and ResultSink: value keeps the last success and error the
 * last failure, and the assertions read these fields after run returns.
 */
package tasks;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import async.*;
import client.TypefaceRequest;
import com.google.android.gms.internal.mlkit_vision_digital_ink.S2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.n2_2;
import concurrency.*;
import deferred.*;
import fonts.TypefaceCallback;
import inject.InstanceProvider;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.*;
import java.util.concurrent.ExecutionException;
import lifecycle.LifecycleTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sync.CompletionLatch;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerHelpersTest implements Callback, ResultSink {
    Object value;
    Throwable error;
    public void onSuccess(Object v) { value = v; }
    public void onFailure(Throwable e) { error = e; }

    @Test
    public void kind0_doneFutureToCallback() {
        TaskFuture ok = new TaskFuture(), bad = new TaskFuture();
        ok.complete("v");
        IOException e = new IOException();
        bad.completeExceptionally(e);
        // Kind 0 sends a completed future's value to onSuccess and its exception, the same
        // instance, to onFailure; toString wraps the callback's own string.
        TaskRunner t = new TaskRunner(ok, this, 0);
        t.run();
        new TaskRunner(bad, this, 0).run();
        assertEquals("v", value);
        assertSame(e, error);
        assertEquals("TaskRunner{" + this + "}", t.toString());
    }

    @Test
    public void kind2_latchDoneEvenOnThrow() {
        CompletionLatch latch = new CompletionLatch();
        Runnable failing = () -> { throw new IllegalStateException(); };
        // The latch reaches zero even though the Runnable throws, and the exception still
        // propagates out of run.
        assertThrows(IllegalStateException.class, () -> new TaskRunner(latch, failing, 2).run());
        assertEquals(0, latch.getCount());
    }

    @Test
    public void kind3_clearsEnqueuedUntilNoneLeft() {
        ReferenceQueue queue = new ReferenceQueue();
        Set owners = new HashSet();
        new TrackedReference(this, queue, owners, "a").enqueue();
        new TrackedReference(this, queue, owners, "b").enqueue();
        // The set is empty afterwards only if kind 3 has polled each enqueued reference and
        // removed it from owners.
        new TaskRunner(queue, owners, 3).run();
        assertTrue(owners.isEmpty());
    }

    @Test
    public void kind4_serialRunnerOneAtATime() {
        SerialRunner runner = new SerialRunner();
        List<String> log = new ArrayList<>();
        runner.queue.add(() -> log.add("b"));
        RuntimeException boom = new RuntimeException();
        Runnable first = () -> {
            log.add("a");
            // A nested run on the same SerialRunner while first is executing throws
            // IllegalStateException, so only one task runs at a time.
            assertThrows(IllegalStateException.class, () -> new TaskRunner(runner, (Runnable) () -> log.add("x"), 4).run());
            throw boom;
        };
        // After first throws, the runner still runs the queued b, then rethrows the same exception
        // and clears runningThread.
        assertSame(boom, assertThrows(RuntimeException.class, () -> new TaskRunner(runner, first, 4).run()));
        assertEquals(Arrays.asList("a", "b"), log);
        assertNull(runner.runningThread.get());
    }

    @Test
    public void kind9_failureListenerUnderLock() {
        Exception e = new Exception();
        FailureListenerHolder[] h = {null};
        // The listener keeps the exception only if it is called while holding the holder's lock,
        // so value equal to e proves the lock was held.
        h[0] = new FailureListenerHolder(x -> value = Thread.holdsLock(h[0].lock) ? x : null);
        new TaskRunner(h[0], () -> e).run();
        assertSame(e, value);
        h[0].listener = null;
        // With no listener and a null exception, run must return without throwing.
        new TaskRunner(h[0], () -> null).run();
    }

    @Test
    public void kind10and11_dropReferencesAndCancelDependent() {
        S2_2 source = new S2_2();
        source.cancel(true);
        n2_2 dependent = new n2_2(), other = new n2_2();
        // Kind 11 cancels the dependent only when the source is cancelled; both kind 11 and kind
        // 10 null out their stored references after running.
        TaskRunner t = new TaskRunner(source, dependent, 11), drop = new TaskRunner("l", "r", 10);
        t.run();
        drop.run();
        new TaskRunner(new n2_2(), other, 11).run();
        assertTrue(dependent.isCancelled());
        assertFalse(other.isCancelled());
        assertNull(t.left);
        assertNull(drop.right);
    }

    @Test
    public void kind12_futureValueOrWrappedErrorToSink() {
        S2_2 ok = new S2_2(), bad = new S2_2();
        ok.complete("ok");
        bad.completeExceptionally(new IOException());
        new TaskRunner(this, ok, 12).run();
        new TaskRunner(this, bad, 12).run();
        assertEquals("ok", value);
        // Kind 12 gives the sink a throwable whose cause is the ExecutionException, not the raw
        // IOException.
        assertTrue(error.getCause() instanceof ExecutionException);
    }

    @Test
    public void kind14_unregistersLifecycleCallbacks() {
        LifecycleTracker tracker = new LifecycleTracker() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) { value = a; }
        };
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        Robolectric.buildActivity(Activity.class).create();
        assertNotNull(value);
        value = null;
        // Once kind 14 has unregistered the tracker, creating another activity no longer reaches
        // it.
        new TaskRunner(RuntimeEnvironment.getApplication(), tracker, 14).run();
        Robolectric.buildActivity(Activity.class).create();
        assertNull(value);
    }

    @Test
    public void kind15_typefaceToCallbackOrDropped() {
        TypefaceCallback callback = tf -> value = tf;
        new TaskRunner(new TypefaceRequest(callback), Typeface.DEFAULT, 15).run();
        // A request without a callback drops its typeface, so value keeps DEFAULT.
        new TaskRunner(new TypefaceRequest(null), Typeface.MONOSPACE, 15).run();
        assertSame(Typeface.DEFAULT, value);
    }

    @Test
    public void defaultKind_providerSetOnlyOnce() {
        // The empty DeferredHandler relies on its defaults; noHandler has none, so its run throws
        // NullPointerException after the delegate has already been set.
        DeferredProvider p = new DeferredProvider(new DeferredHandler() {}), noHandler = new DeferredProvider(null);
        InstanceProvider ip = () -> "x";
        new TaskRunner(p, ip, 99).run();
        assertSame(ip, p.delegate);
        assertEquals("provide() can be called only once.",
                assertThrows(IllegalStateException.class, () -> new TaskRunner(p, ip, 99).run()).getMessage());
        assertThrows(NullPointerException.class, () -> new TaskRunner(noHandler, ip, 99).run());
        assertSame(ip, noHandler.delegate);
    }
}
