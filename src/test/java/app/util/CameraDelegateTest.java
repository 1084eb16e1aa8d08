/*
 * Tests ComponentDelegate constructors and callbacks used around camera and encoder code. The
 * first test opens a Robolectric shadow camera and session, draining the main looper after each
 * step because callbacks arrive on its handler. It then checks that wrapping them picks API 28
 * wrappers. The other tests check which session states a failed open releases, snapshot copies of
 * session sets, and quirk lookup for 27. They also check how an encoder input buffer reaches the
 * codec with end of stream, and how failures are reported.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.*;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import app.concurrent.SerialExecutor;
import app.resource.ResourceHolder;
import camera.SessionController;
import camera.SessionController.State;
import compat.*;
import encoder.*;
import java.util.*;
import java.util.concurrent.CancellationException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import quirk.QuirkRegistry;
import video.EncoderSession;

@RunWith(RobolectricTestRunner.class)
public class CameraDelegateTest {
    @Test
    public void deviceAndSessionUseApi28Wrappers() throws Exception {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Registers camera 0 with default characteristics so that openCamera can succeed under the
        // shadow manager.
        shadowOf(manager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Handler handler = new Handler(Looper.getMainLooper());
        Object[] got = new Object[2];
        manager.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice d) { got[0] = d; }
            public void onDisconnected(CameraDevice d) {}
            public void onError(CameraDevice d, int e) {}
        }, handler);
        // Idling the looper delivers onOpened, which fills got[0] before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((CameraDevice) got[0]).createCaptureSession(List.of(), new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) { got[1] = s; }
            public void onConfigureFailed(CameraCaptureSession s) {}
        }, handler);
        // Idling again delivers onConfigured, which fills got[1].
        shadowOf(Looper.getMainLooper()).idle();

        // Wrapping the device or the session together with a handler yields an API 28 wrapper that
        // holds the same object.
        assertSame(got[0], ((CameraDeviceApi28) new ComponentDelegate((CameraDevice) got[0], handler).target).device);
        assertSame(got[1], ((CaptureSessionApi28) new ComponentDelegate((CameraCaptureSession) got[1], handler).target).session);
    }

    @Test
    public void failedOpenClosesOnlyInStates4To6() {
        // Every state is tried with both an ordinary error and a cancellation.
        for (State state : State.values()) {
            for (Throwable t : new Throwable[] {new IllegalStateException(), new CancellationException()}) {
                SessionController session = new SessionController(state);
                new ComponentDelegate(session, 0).onFailure(t);
                // The opener is stopped in every case, whether or not the session is released.
                assertTrue(session.opener.stopped);
                // Only states with ordinal 4 to 6 are released, and a CancellationException never
                // releases the session.
                boolean closes = state.ordinal() >= 4 && state.ordinal() <= 6 && !(t instanceof CancellationException);
                assertEquals(closes ? State.RELEASED : state, session.state);
            }
        }
    }

    @Test
    public void sessionSetsAndQuirkLookup() {
        // The executor runs each task at once on the calling thread, so changes to the sets need
        // no waiting.
        ResourceHolder sessions = new ResourceHolder(new SerialExecutor(Runnable::run));
        ((Set) sessions.source).add("a");
        ((Set) sessions.cache).addAll(List.of("a", "b"));
        ArrayList copy = sessions.snapshot();
        // snapshot returns a new list, so adding c to it leaves the source set unchanged.
        copy.add("c");
        assertEquals(List.of("a"), sessions.snapshot());
        // snapshotAll lists the source first and then the cache, keeping the duplicate: [a] plus
        // [a, b].
        assertEquals(List.of("a", "a", "b"), sessions.snapshotAll());

        // With no quirk registered, lookup for 27 gives null; after registration it returns that
        // same instance.
        assertNull(new ComponentDelegate(27).target);
        Object quirk = new ExtraSupportedSurfaceCombinationsQuirk();
        QuirkRegistry.quirks.put(ExtraSupportedSurfaceCombinationsQuirk.class, quirk);
        assertSame(quirk, new ComponentDelegate(27).target);
        // Clearing the static registry keeps the quirk from leaking into other tests.
        QuirkRegistry.quirks.clear();
    }

    @Test
    public void encoderEndOfStreamReachesTheCodec() throws Exception {
        MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
        // A started 16x16 AVC encoder supplies a real input buffer index.
        codec.configure(MediaFormat.createVideoFormat("video/avc", 16, 16), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        ComponentDelegate enqueuer = new ComponentDelegate(codec, 0);
        List<Runnable> encoderQueue = new ArrayList<>();
        CodecEncoder encoder = new CodecEncoder(encoderQueue::add);
        InputBuffer buffer = new InputBuffer(enqueuer, codec.dequeueInputBuffer(0));
        // Kind 8 hands the buffer to the encoder, which queues end of stream on the codec and
        // posts one task to its queue.
        new ComponentDelegate(encoder, 8).onResult(buffer);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Spins until the codec produces output, and the first output carries the end-of-stream
        // flag and the buffer's timestamp.
        while (codec.dequeueOutputBuffer(info, 0) < 0) { }
        assertEquals(MediaCodec.BUFFER_FLAG_END_OF_STREAM, info.flags);
        assertEquals(buffer.presentationTimeUs, info.presentationTimeUs);
        assertEquals(1, encoderQueue.size());
        // Handing over the same buffer a second time throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ComponentDelegate(encoder, 8).onResult(buffer));

        // Index 99 was never dequeued, so the codec rejects it, and running the second posted task
        // records a CodecException as the cause.
        InputBuffer stale = new InputBuffer(enqueuer, 99);
        new ComponentDelegate(encoder, 8).onResult(stale);
        encoderQueue.get(1).run();
        assertTrue(encoder.errorCause instanceof MediaCodec.CodecException);
    }

    @Test
    public void encoderFailures() {
        EncoderSession session = new EncoderSession();
        // On failure, kind 2 terminates the session.
        new ComponentDelegate(session, 2).onFailure(new RuntimeException());
        assertTrue(session.terminated);

        CodecEncoder encoder = new CodecEncoder(Runnable::run);
        RuntimeException cause = new RuntimeException();
        // On failure, kind 8 records a fixed message together with the cause itself.
        new ComponentDelegate(encoder, 8).onFailure(cause);
        assertEquals("Unable to acquire InputBuffer.", encoder.errorMessage);
        assertSame(cause, encoder.errorCause);
    }
}
