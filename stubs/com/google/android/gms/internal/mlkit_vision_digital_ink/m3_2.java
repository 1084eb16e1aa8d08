// Stand-in for ML Kit's internal recognition sample message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class m3_2 {
    public r3_2 a;
    public t3 b;
    public long c;

    public static T8 y() {
        return new T8(new m3_2());
    }

    public static void z(m3_2 m, r3_2 v) { m.a = v; }
    public static void A(m3_2 m, t3 v) { m.b = v; }
    public static void B(m3_2 m, long latencyMs) { m.c = latencyMs; }
}
