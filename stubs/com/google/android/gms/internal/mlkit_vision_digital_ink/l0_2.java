// Stand-in for ML Kit's internal model name and version pair: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class l0_2 {
    public final String g;
    public final int s;

    public l0_2(String g, int s) {
        this.g = g;
        this.s = s;
    }
}
