// Stand-in for ML Kit's internal model handle: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Zb {
    public final S2_2 a;
    public final int b;

    public Zb(S2_2 a, int b) {
        this.a = a;
        this.b = b;
    }
}
