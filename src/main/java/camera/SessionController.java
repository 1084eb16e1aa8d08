package camera;

/** A capture session being opened: its lock, opener and state. */
public final class SessionController {
    public enum State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public final Object lock = new Object();
    public final Opener opener = new Opener();
    public State state;

    public SessionController(State state) {
        this.state = state;
    }

    public void finishClose() {
        state = State.RELEASED;
    }

    /** Opens the session; stop() cancels a pending open. */
    public static final class Opener {
        public boolean stopped;

        public void stop() {
            stopped = true;
        }
    }
}
