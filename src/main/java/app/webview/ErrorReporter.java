package app.webview;

import android.util.Log;

/** Reports a failed callback to Dart by logging it. */
public final class ErrorReporter {
    public static void fail(String code, String message, String details) {
        Log.e("WebViewCallback", code + ": " + message);
    }
}
