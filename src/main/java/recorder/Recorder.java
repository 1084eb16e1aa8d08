package recorder;

import session.SessionRegistry;

/** The one recorder, also known as SessionRegistry.state. */
public final class Recorder {
    public static final RecorderState instance = SessionRegistry.state;
}
