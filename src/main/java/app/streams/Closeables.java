package app.streams;

import java.io.Closeable;

public final class Closeables {
    /** Closes c after cause was thrown; a close failure is added to cause as suppressed. */
    public static void closeFinally(Closeable c, Throwable cause) {
        try {
            c.close();
        } catch (Throwable t) {
            cause.addSuppressed(t);
        }
    }
}
