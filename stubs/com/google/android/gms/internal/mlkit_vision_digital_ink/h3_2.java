// Stand-in for ML Kit's internal builder of the recognition log event (x3_2): small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class h3_2 extends T8 {
    public h3_2(Object s) {
        super(s);
    }
}
