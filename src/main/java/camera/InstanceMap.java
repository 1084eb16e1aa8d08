package camera;

import concurrent.Completer;

/** AE precapture step: the camera control it triggers and the pipeline state it marks. */
public final class InstanceMap {
    public final Control control;
    public final State state = new State();

    public InstanceMap(Control control) {
        this.control = control;
    }

    /** Camera control: its metering part and the callback run after a capture. */
    public static final class Control {
        public final Metering metering = new Metering();
        public final PostCapture postCapture;

        public Control(PostCapture postCapture) {
            this.postCapture = postCapture;
        }
    }

    public interface PostCapture {
        void invoke();
    }

    /** Keeps the precapture completer until the camera reports the AE result. */
    public static final class Metering {
        public Completer precapture;

        public void triggerPrecapture(Completer completer) {
            precapture = completer;
        }
    }

    public static final class State {
        public boolean precaptureTriggered;
    }
}
