package app.bytes;

/** A source's time limit: none. */
public final class Timeout {
}
