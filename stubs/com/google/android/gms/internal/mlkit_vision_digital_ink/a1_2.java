// Stand-in for ML Kit's internal list iterator: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class a1_2 implements Iterator {
    public final p1_2 a;
    public int b;

    public a1_2(p1_2 a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean hasNext() {
        return b < a.u;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return a.get(b++);
    }
}
