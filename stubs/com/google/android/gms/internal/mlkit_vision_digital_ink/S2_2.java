// Stand-in for ML Kit's internal listenable future: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class S2_2 extends CompletableFuture<Object> {
    /** Runs listener on executor once this future is done. */
    public void c(Runnable listener, Executor executor) {
        whenCompleteAsync((v, t) -> listener.run(), executor);
    }
}
