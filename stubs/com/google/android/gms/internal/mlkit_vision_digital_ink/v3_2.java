// Stand-in for ML Kit's internal recognizer options message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class v3_2 {
    public boolean a;

    public static T8 y() {
        return new T8(new v3_2());
    }

    /** Marks the options as set. */
    public static void z(v3_2 m) { m.a = true; }
}
