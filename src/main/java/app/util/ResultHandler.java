package app.util;

import android.os.Handler;

/** Runs billing answers on the handler's thread. */
public class ResultHandler {
    public final Handler handler;

    public ResultHandler(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
