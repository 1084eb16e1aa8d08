// Stand-in for ML Kit's internal proto data store config: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import java.util.AbstractCollection;
import java.util.Objects;

public final class f_2 {
    public final Uri a;
    public final Object b;
    public final Object c;
    public final AbstractCollection d;
    public final Object e;
    public final boolean f;

    public f_2(Uri a, Object b, Object c, AbstractCollection d, Object e, boolean f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof f_2)) {
            return false;
        }
        f_2 x = (f_2) o;
        return a.equals(x.a) && b.equals(x.b) && c.equals(x.c) && d.equals(x.d) && e.equals(x.e) && f == x.f;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e, f);
    }
}
