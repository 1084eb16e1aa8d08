// Stand-in for ML Kit's internal firelog logger options: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

/** Options with enableFirelog and firelogEventType set; all options are equal, so one logger serves them. */
public final class R7 {
    @Override
    public boolean equals(Object o) {
        return o instanceof R7;
    }

    @Override
    public int hashCode() {
        return 7;
    }
}
