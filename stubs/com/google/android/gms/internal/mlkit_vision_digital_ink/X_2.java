// Stand-in for ML Kit's internal ticker: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class X_2 {
    public static final X_2 a = new X_2();

    /** Current time in nanoseconds. */
    public long c() {
        return System.nanoTime();
    }
}
