// Stand-in for ML Kit's internal single-process data store variant factory: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import app.datastore.StoreBackend;

public final class r_2 {
    public StoreBackend a(f_2 config, String name, U2_2 executor, oe storage) {
        return new StoreBackend(config, name, executor, storage);
    }
}
