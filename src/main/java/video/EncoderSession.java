package video;

/** A video encoder session; terminateNow() ends it at once. */
public final class EncoderSession {
    public boolean terminated;

    public void terminateNow() {
        terminated = true;
    }
}
