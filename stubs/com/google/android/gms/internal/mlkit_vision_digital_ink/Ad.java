// Stand-in for ML Kit's internal log event wrapping an envelope builder: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Ad {
    public final P4_2 a;

    public Ad(P4_2 a) {
        this.a = a;
    }
}
