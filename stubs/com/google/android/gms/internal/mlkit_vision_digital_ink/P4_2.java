// Stand-in for ML Kit's internal builder of the logger envelope (Q4_2): small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.HashMap;

public final class P4_2 extends T8 {
    public P4_2(Object s) {
        super(s);
    }

    /** Sets extension key to value. */
    public void o(Object key, Object value) {
        h();
        Q4_2 m = (Q4_2) s;
        m.b = new HashMap(m.b);
        m.b.put(key, value);
    }
}
