// Stand-in for ML Kit's internal model info message: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class p3_2 {
    public static p3_2 y() {
        return new p3_2();
    }
}
