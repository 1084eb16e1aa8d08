package session;

import recorder.RecognizerState;

/** The recorder as the session registry names it. */
public class SessionState extends RecognizerState {
}
