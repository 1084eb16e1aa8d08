package logging;

import android.util.Log;

public final class CameraLogger {
    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
