// Stand-in for ML Kit's internal absent Optional: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class Y_2 extends k0_2 {
    public static final Y_2 g = new Y_2();

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public Object a() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
