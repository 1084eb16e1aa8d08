// Stand-in for ML Kit's internal trace span: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class U_2 {
    /** The current span. */
    public static U_2 a() {
        return new U_2();
    }
}
