/*
 * Keeps an encoder's executor, a microsecond uptime clock and the last encode error.
 * handleEncodeError logs the error and overwrites the stored one.
 */
package encoder;

import android.os.SystemClock;

import logging.CameraLogger;

import java.util.concurrent.Executor;

/** An encoder: its clock, its executor and the last encode error. */
public final class CodecEncoder {
    public interface TimeProvider {
        long uptimeUs();
    }

    public final Executor executor;
    public final TimeProvider timeProvider;
    /**
     * Stays -1 until handleEncodeError stores a code.
     */
    public int errorCode = -1;
    public String errorMessage;
    public Throwable errorCause;

    public CodecEncoder(Executor executor) {
        this.executor = executor;
        // Millisecond uptime scaled to microseconds, so values step by 1000; for example, 5 ms of
        // uptime gives 5000.
        this.timeProvider = () -> SystemClock.uptimeMillis() * 1000;
    }

    public void handleEncodeError(int code, String message, Throwable cause) {
        CameraLogger.error("Encoder", message, cause);
        errorCode = code;
        errorMessage = message;
        errorCause = cause;
    }
}
