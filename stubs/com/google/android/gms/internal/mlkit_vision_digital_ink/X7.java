// Stand-in for ML Kit's internal Preconditions and logger-cache holder: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import logging.InstanceCache;

public final class X7 {
    /** Shared logger cache, created on first use. */
    public static InstanceCache s;

    public static void f0(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void q0(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(rc.C(template, args));
        }
    }
}
