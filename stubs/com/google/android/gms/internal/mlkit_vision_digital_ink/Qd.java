// Stand-in for ML Kit's internal download logger: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.util.Log;

public final class Qd {
    public static final String TAG = "MDD";

    public static void c(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    public static void j(Throwable t, String format, Object... args) {
        Log.w(TAG, String.format(format, args), t);
    }
}
