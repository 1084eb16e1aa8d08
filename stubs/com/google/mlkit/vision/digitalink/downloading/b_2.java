// Stand-in for ML Kit's digital-ink model client: small working replacement, only the members this project calls.
package com.google.mlkit.vision.digitalink.downloading;

import com.google.android.gms.internal.mlkit_vision_digital_ink.u1_2;

import core.ComponentRegistry;

public final class b_2 {
    /** Default download conditions. */
    public static final u1_2 g = new u1_2();
    public final ComponentRegistry a;

    public b_2(ComponentRegistry a) {
        this.a = a;
    }
}
