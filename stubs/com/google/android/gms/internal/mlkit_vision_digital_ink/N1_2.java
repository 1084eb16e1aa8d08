// Stand-in for ML Kit's internal byte-stream helper instance: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class N1_2 {
    public final int a;

    public N1_2(int a) {
        this.a = a;
    }
}
