// Stand-in for ML Kit's internal immutable list: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class p1_2 {
    public final Object[] g;
    public final int u;

    public p1_2(Object... items) {
        this.g = items.clone();
        this.u = items.length;
    }

    public Object get(int index) {
        return g[index];
    }

    public a1_2 listIterator(int start) {
        return new a1_2(this, start);
    }
}
