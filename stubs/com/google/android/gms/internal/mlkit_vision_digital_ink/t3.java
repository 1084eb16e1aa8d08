// Stand-in for ML Kit's internal candidate stats message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class t3 {
    public int a;
    public int b;

    public static T8 y() {
        return new T8(new t3());
    }

    public static void z(t3 m, int candidates) { m.a = candidates; }
    public static void A(t3 m, int chars) { m.b = chars; }
}
