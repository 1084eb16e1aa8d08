/*
 * Tests the still-capture defaults and how WebViewCallbackTask forwards camera capture events to a
 * CallbackHolder. The defaults map holds template 4, the still-capture intent, zero exposure
 * compensation, default metering and focus, and capture mode 0. Kinds 9, 10 and 11 reach
 * completed, progressed and failed, and kind -1 also reaches failed.
 */
package app.webview;

import static org.junit.Assert.*;

import android.hardware.camera2.*;
import capture.CallbackHolder;
import config.*;
import java.util.*;
import metering.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureCallbacksTest {
    @Test
    public void stillCaptureDefaults() {
        Map<Object, Object> o = CaptureDefaults.settings.options;
        assertEquals(4, o.get(CaptureKeys.TEMPLATE));
        assertEquals(CaptureIntent.STILL_CAPTURE, o.get(CaptureKeys.CAPTURE_INTENT));
        assertEquals(0, o.get(SettingsKeys.EXPOSURE_COMPENSATION));
        MeteringConfig m = (MeteringConfig) o.get(SettingsKeys.METERING);
        // The metering config has the default region and mode and no points.
        assertTrue(m.region == MeteringRegion.DEFAULT && m.mode == MeteringMode.DEFAULT && m.points == null);
        assertEquals(0, o.get(CaptureSettings.CAPTURE_MODE));
        assertEquals(FocusMode.DEFAULT, o.get(RequestKeys.FOCUS_MODE));
    }

    @Test
    public void captureEventsReachTheHeldCallback() {
        List<String> events = new ArrayList<>();
        CallbackHolder holder = new CallbackHolder(new CameraCaptureSession.CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) {
                events.add("completed");
            }

            public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult p) {
                events.add("progressed");
            }

            public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure f) {
                events.add("failed");
            }
        });
        // Null is passed for the session, request and result, so only the choice of callback
        // method is checked.
        for (int kind : new int[] {9, 10, 11, -1}) {
            new WebViewCallbackTask(holder, null, null, null, kind).run();
        }
        // Events are recorded in the order the kinds ran, so each kind's position shows which
        // method it reached.
        assertEquals(List.of("completed", "progressed", "failed", "failed"), events);
    }
}
