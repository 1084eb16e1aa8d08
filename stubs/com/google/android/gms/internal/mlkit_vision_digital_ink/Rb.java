// Stand-in for ML Kit's internal model loader: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;

public final class Rb {
    public final oe b;
    public final Executor f;

    public Rb(oe b, Executor f) {
        this.b = b;
        this.f = f;
    }
}
