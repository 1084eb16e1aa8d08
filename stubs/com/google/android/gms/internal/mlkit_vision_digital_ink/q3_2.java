// Stand-in for ML Kit's internal builder of the ink stats message (r3_2): small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class q3_2 extends T8 {
    public q3_2(Object s) {
        super(s);
    }
}
