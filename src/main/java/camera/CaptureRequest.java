package camera;

import concurrent.Completer;

/** A still-capture request: its type and the completer told when the capture ends. */
public final class CaptureRequest {
    public final int type;
    public final Completer completer;

    public CaptureRequest(int type, Completer completer) {
        this.type = type;
        this.completer = completer;
    }
}
