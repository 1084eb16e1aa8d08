// Stand-in for ML Kit's internal logger envelope message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.HashMap;

public final class Q4_2 {
    public boolean a;
    public HashMap b = new HashMap();

    public static P4_2 z() {
        return new P4_2(new Q4_2());
    }

    /** Marks the envelope as a thick-client event. */
    public static void E(Q4_2 m) {
        m.a = true;
    }
}
