/*
 * Tests DispatchingCallback, which chooses its behaviour from the kind number passed with its
 * target. The first test runs capture steps for kinds 14, 25, 26, 27 and 3. For each step it
 * checks the returned label and what the step did to its target and completer. The second test
 * calls onPhotoResult with result codes 1, -1 and 0 on a request that holds a temporary photo
 * file, then checks that a missing path fails for -1 and 0.
 */
package app.bridge;

import static org.junit.Assert.*;

import audio.AudioSource;
import camera.*;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import concurrent.Completer;
import java.io.File;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import results.ActivityOutcome;
import shared.StillCaptureQueue;

@RunWith(RobolectricTestRunner.class)
public class CaptureStepTest {
    @Test
    public void captureStepsRunAndReturnTheirLabels() {
        List<Runnable> queued = new ArrayList<>();
        // AudioSource posts its release through queued, so the release happens only when the test
        // runs the queued task.
        AudioSource audio = new AudioSource(queued::add);
        Completer c14 = new Completer();
        assertEquals("AudioSource-release", new DispatchingCallback(audio, 14).runCaptureStep(c14));
        assertFalse(audio.released);
        // Kind 14 only scheduled the release, so running the queued task is what releases the
        // audio and completes c14.
        queued.get(0).run();
        assertTrue(audio.released && c14.done);

        int[] posts = {0};
        // The control counts its posts in posts[0], and kind 26 below is expected to post exactly
        // once.
        InstanceMap.Control control = new InstanceMap.Control(() -> posts[0]++);
        InstanceMap ae = new InstanceMap(control);
        Completer c25 = new Completer();
        // Kind 25 stores the completer as the metering precapture and marks precapture as
        // triggered.
        assertEquals("AePreCapture", new DispatchingCallback(ae, 25).runCaptureStep(c25));
        assertSame(c25, control.metering.precapture);
        assertTrue(ae.state.precaptureTriggered);

        Completer c26 = new Completer();
        // Kind 26 posts once through the control and completes c26 with null.
        assertEquals("invokePostCaptureFuture", new DispatchingCallback(new FocusMode(control), 26).runCaptureStep(c26));
        assertTrue(posts[0] == 1 && c26.done && c26.value == null);

        StillCaptureQueue queue = new StillCaptureQueue();
        Completer c27 = new Completer();
        assertEquals("submitStillCapture", new DispatchingCallback(queue, 27).runCaptureStep(c27));
        // Kind 27 queues one pending still capture of type 0 that carries the completer.
        assertEquals(0, queue.pending.get(0).type);
        assertSame(c27, queue.pending.get(0).completer);

        ResultHolder holder = new ResultHolder();
        Completer c3 = new Completer();
        // Kind 3 only hands the completer to the holder, so the completer stays incomplete.
        assertEquals("waitFor3AResult", new DispatchingCallback(holder, 3).runCaptureStep(c3));
        assertTrue(c3 == holder.completer && !c3.done);
    }

    @Test
    public void photoResultByCode() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        List<Object> taken = new ArrayList<>();
        int[] cancels = {0};
        d8 request = new d8(false);
        request.t = (callbacks.ResultFunction) taken::add;
        request.u = (screen.CaptureController) () -> cancels[0]++;
        request.v = photo.getPath();
        DispatchingCallback callback = new DispatchingCallback(request, 0);

        // Code 1 changes nothing: nothing is taken, nothing is cancelled and the file is kept.
        callback.onPhotoResult(new ActivityOutcome(1));
        assertTrue(taken.isEmpty() && cancels[0] == 0 && photo.exists());

        // Code -1 passes the photo path to the result function and keeps the file.
        callback.onPhotoResult(new ActivityOutcome(-1));
        assertTrue(taken.equals(List.of(photo.getPath())) && photo.exists());

        // Code 0 deletes the file and calls the controller once.
        callback.onPhotoResult(new ActivityOutcome(0));
        assertTrue(!photo.exists() && cancels[0] == 1);

        // Once the path is cleared, codes -1 and 0 both throw, with a message naming
        // photoFilePath.
        request.v = null;
        for (int code : new int[] {-1, 0}) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> callback.onPhotoResult(new ActivityOutcome(code)));
            assertTrue(e.getMessage().contains("photoFilePath"));
        }
    }
}
