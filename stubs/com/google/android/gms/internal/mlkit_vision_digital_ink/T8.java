// Stand-in for ML Kit's internal message builder: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Builder of message s: l() hands s out, and the next h() copies it first, so built messages stay as built. */
public class T8 {
    public Object s;
    public boolean built;

    public T8(Object s) {
        this.s = s;
    }

    public void h() {
        if (!built) {
            return;
        }
        built = false;
        try {
            Object copy = s.getClass().getDeclaredConstructor().newInstance();
            for (Field f : s.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.set(copy, f.get(s));
                }
            }
            s = copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object l() {
        built = true;
        return s;
    }
}
