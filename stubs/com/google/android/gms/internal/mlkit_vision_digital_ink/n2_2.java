// Stand-in for ML Kit's internal abstract future: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Future;

public class n2_2 extends S2_2 {
    /** Cancels related, without interrupting, when this future was cancelled. */
    public void m(Future related) {
        if (related != null && isCancelled()) {
            related.cancel(false);
        }
    }
}
