package app.platform;

import android.content.Context;

/** The Android platform; context is the application context, null until set. */
public final class AndroidRuntimePlatform extends RuntimePlatform {
    public Context context;

    public Context getContext() {
        return context;
    }
}
