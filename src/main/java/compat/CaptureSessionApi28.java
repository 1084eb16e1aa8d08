/*
 * Pairs a platform capture session with an untyped params object, both fixed at construction.
 */
package compat;

import android.hardware.camera2.CameraCaptureSession;

/** Capture session wrapper for API 28 and later. */
public final class CaptureSessionApi28 {
    public final CameraCaptureSession session;
    /**
     * Kept untyped; nothing in this class reads it.
     */
    public final Object params;

    public CaptureSessionApi28(CameraCaptureSession session, Object params) {
        this.session = session;
        this.params = params;
    }
}
