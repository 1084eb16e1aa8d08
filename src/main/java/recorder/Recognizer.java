package recorder;

import session.SessionRegistry;

/** The one recorder, also known as SessionRegistry.state. */
public final class Recognizer {
    public static final RecognizerState instance = SessionRegistry.state;
}
