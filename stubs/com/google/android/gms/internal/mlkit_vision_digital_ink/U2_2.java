// Stand-in for ML Kit's internal listening executor: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.Executor;

public final class U2_2 implements Executor {
    public final Executor a;

    public U2_2(Executor a) {
        this.a = a;
    }

    @Override
    public void execute(Runnable command) {
        a.execute(command);
    }
}
