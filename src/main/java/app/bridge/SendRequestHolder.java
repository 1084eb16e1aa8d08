package app.bridge;

public final class SendRequestHolder {
    /** A transport send request. */
    public static final class Request {
    }
}
