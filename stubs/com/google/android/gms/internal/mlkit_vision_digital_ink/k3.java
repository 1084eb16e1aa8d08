// Stand-in for ML Kit's internal native error info message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class k3 {
    public int a;
    public String b;
    public int c;

    public static T8 y() {
        return new T8(new k3());
    }

    public static void z(k3 m, int errorCode) { m.a = errorCode; }
    public static void A(k3 m, String model) { m.b = model; }
    public static void B(k3 m, int version) { m.c = version; }
}
