package compat;

import android.os.Handler;

/** The handler a pre-API-28 camera wrapper posts its callbacks on. */
public final class HandlerParams {
    public final Handler handler;

    public HandlerParams(Handler handler) {
        this.handler = handler;
    }
}
