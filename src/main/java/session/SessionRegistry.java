package session;

/** Holds the one recording session; recorder.Recorder.instance is the same object. */
public final class SessionRegistry {
    public static final SessionState state = new SessionState();
}
