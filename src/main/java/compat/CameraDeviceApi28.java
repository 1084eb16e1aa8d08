package compat;

import android.hardware.camera2.CameraDevice;

/** Camera device wrapper for API 28 and later. */
public final class CameraDeviceApi28 {
    public final CameraDevice device;
    public final Object params;

    public CameraDeviceApi28(CameraDevice device, Object params) {
        this.device = device;
        this.params = params;
    }
}
