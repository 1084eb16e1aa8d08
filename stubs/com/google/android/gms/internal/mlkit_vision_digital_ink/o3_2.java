// Stand-in for ML Kit's internal model id message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class o3_2 {
    public String a;

    public static T8 y() {
        return new T8(new o3_2());
    }

    public static void z(o3_2 m, String id) { m.a = id; }
}
