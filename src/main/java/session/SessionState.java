package session;

import recorder.RecorderState;

/** The recorder as the session registry names it. */
public class SessionState extends RecorderState {
}
