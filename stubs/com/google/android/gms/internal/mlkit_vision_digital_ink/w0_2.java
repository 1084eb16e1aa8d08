// Stand-in for ML Kit's internal stopwatch: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.TimeUnit;

public final class w0_2 {
    public final X_2 a;
    public boolean b;
    public long c;

    public w0_2(X_2 a) {
        this.a = a;
    }

    /** A started stopwatch. */
    public static w0_2 b(X_2 ticker) {
        w0_2 w = new w0_2(ticker);
        w.b = true;
        w.c = ticker.c();
        return w;
    }

    /** Elapsed time since start, in unit. */
    public long a(TimeUnit unit) {
        return unit.convert(b ? a.c() - c : 0, TimeUnit.NANOSECONDS);
    }
}
