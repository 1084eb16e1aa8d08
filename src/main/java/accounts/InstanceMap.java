package accounts;

import android.os.IBinder;

/** An account accessor in another process, reached through its binder. */
public class InstanceMap implements AccountAccessor {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public InstanceMap(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
