package compat;

import android.hardware.camera2.CameraDevice;

/** Camera device wrapper before API 28, calling back on a handler. */
public final class CameraDeviceLegacy {
    public final CameraDevice device;
    public final HandlerParams params;

    public CameraDeviceLegacy(CameraDevice device, HandlerParams params) {
        this.device = device;
        this.params = params;
    }
}
