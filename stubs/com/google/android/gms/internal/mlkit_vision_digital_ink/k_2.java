// Stand-in for ML Kit's internal uri-to-handler function: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.function.Function;

/** Identity: the store's handler is keyed by its uri. */
public final class k_2 implements Function {
    public static final k_2 b = new k_2();

    @Override
    public Object apply(Object uri) {
        return uri;
    }
}
