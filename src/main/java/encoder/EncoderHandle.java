package encoder;

/** A configured encoder handed back by a session. */
public final class EncoderHandle {
}
