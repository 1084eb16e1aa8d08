// Stand-in for ML Kit's internal sampled recognitions message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.ArrayList;

public final class g3_2 {
    public int a;
    public ArrayList b = new ArrayList();

    public static T8 y() {
        return new T8(new g3_2());
    }

    /** Copies the samples, so later changes to the list do not reach the message. */
    public static void z(g3_2 m, ArrayList samples) { m.b = new ArrayList(samples); }
    public static void A(g3_2 m, int total) { m.a = total; }
}
