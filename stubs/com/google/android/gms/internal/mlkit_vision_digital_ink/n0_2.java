// Stand-in for ML Kit's internal present Optional: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class n0_2 extends k0_2 {
    public final Object g;

    public n0_2(Object g) {
        this.g = g;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public Object a() {
        return g;
    }
}
