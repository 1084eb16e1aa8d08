package wrapper;

import android.hardware.camera2.CameraCaptureSession;

import compat.HandlerParams;

/** Capture session wrapper before API 28, calling back on a handler. */
public final class CaptureSessionLegacy {
    public final CameraCaptureSession session;
    public final HandlerParams params;

    public CaptureSessionLegacy(CameraCaptureSession session, HandlerParams params) {
        this.session = session;
        this.params = params;
    }
}
