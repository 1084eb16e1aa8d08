package app.webview;

import android.util.Log;

/** Reports a failed callback to Dart: logs it and keeps the last code and message. */
public final class ErrorReporter {
    public static volatile String lastCode;
    public static volatile String lastMessage;

    public static void fail(String code, String message, String details) {
        lastCode = code;
        lastMessage = message;
        Log.e("WebViewCallback", code + ": " + message);
    }
}
