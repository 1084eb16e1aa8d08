// Stand-in for ML Kit's internal metrics logger: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tasks.OptionalValue;
import telemetry.LogEventTask;

public final class U7 {
    public final R7 a;
    /** Configured library version; unset, so the version registry is asked under key g. */
    public final OptionalValue e = new OptionalValue(null);
    public final String g = "digital-ink";
    /** Log events sent, in order. */
    public final List<LogEventTask> sent = new CopyOnWriteArrayList<>();
    /** Timed events: {code, start ms, end ms}. */
    public final List<long[]> timings = new CopyOnWriteArrayList<>();

    public U7(R7 a) {
        this.a = a;
    }

    public void b0(int code, long startMs, long endMs) {
        timings.add(new long[] {code, startMs, endMs});
    }
}
