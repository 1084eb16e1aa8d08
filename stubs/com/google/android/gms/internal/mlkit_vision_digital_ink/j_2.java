// Stand-in for ML Kit's internal proto data store: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import app.datastore.StoreBackend;

import java.util.ArrayList;

public final class j_2 {
    public final StoreBackend a;
    /** Future of the store's handler. */
    public final q2_2 b;
    public final Object g = new Object();
    /** Migrations to run before first read. */
    public final ArrayList i = new ArrayList();

    public j_2(StoreBackend a, q2_2 b) {
        this.a = a;
        this.b = b;
    }
}
