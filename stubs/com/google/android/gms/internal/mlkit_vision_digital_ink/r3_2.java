// Stand-in for ML Kit's internal ink stats message (stroke and point counts): small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class r3_2 {
    public int a;
    public int b;

    public static q3_2 y() {
        return new q3_2(new r3_2());
    }

    public static void z(r3_2 m, int strokes) { m.a = strokes; }
    public static void A(r3_2 m, int points) { m.b = points; }
}
