package shared;

import camera.CaptureRequest;

import java.util.ArrayList;
import java.util.List;

/** Still-capture requests waiting for the camera, in order. */
public final class StillCaptureQueue {
    public final List<CaptureRequest> pending = new ArrayList<>();

    public synchronized void submit(CaptureRequest request) {
        pending.add(request);
    }
}
