// Stand-in for ML Kit's internal recognition log event message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class x3_2 {
    /** Extension key under which the event sits in the envelope. */
    public static final Object zza = "x3_2";
    public w3_2 a;
    public v3_2 b;
    public p3_2 c;
    public o3_2 d;
    public r3_2 e;
    public g3_2 f;
    public long h;
    public k3 i;

    public static h3_2 y() {
        return new h3_2(new x3_2());
    }

    public w3_2 z() {
        return a;
    }

    public static void A(x3_2 m, w3_2 v) { m.a = v; }
    public static void B(x3_2 m, v3_2 v) { m.b = v; }
    public static void C(x3_2 m, p3_2 v) { m.c = v; }
    public static void D(x3_2 m, o3_2 v) { m.d = v; }
    public static void E(x3_2 m, r3_2 v) { m.e = v; }
    public static void F(x3_2 m, g3_2 v) { m.f = v; }
    public static void H(x3_2 m, long v) { m.h = v; }
    public static void I(x3_2 m, k3 v) { m.i = v; }

    /** Clears every field. */
    public static void G(x3_2 m) {
        m.a = null;
        m.b = null;
        m.c = null;
        m.d = null;
        m.e = null;
        m.f = null;
        m.h = 0;
        m.i = null;
    }
}
