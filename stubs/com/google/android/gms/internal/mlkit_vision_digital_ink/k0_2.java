// Stand-in for ML Kit's internal Optional: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public abstract class k0_2 {
    /** Whether a value is present. */
    public abstract boolean c();

    public abstract Object a();
}
