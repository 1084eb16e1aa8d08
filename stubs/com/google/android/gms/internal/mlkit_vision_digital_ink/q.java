// Stand-in for ML Kit's internal model build step: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.function.Function;

/** Builds the model handle from the loaded bytes through middleware c; a is the loader, b the request, d the name. */
public final class q implements Function {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;

    public q(Object a, Object b, Object c, Object d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public Object apply(Object bytes) {
        return new Zb(rc.i0(((l_2) c).a(bytes)), 1);
    }
}
