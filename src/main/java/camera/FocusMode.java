package camera;

/** Post-capture step: runs the camera control's post-capture callback. */
public final class FocusMode {
    public final InstanceMap.Control control;

    public FocusMode(InstanceMap.Control control) {
        this.control = control;
    }
}
