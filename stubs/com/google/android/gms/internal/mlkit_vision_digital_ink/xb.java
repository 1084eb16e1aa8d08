// Stand-in for ML Kit's internal model load request: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

public final class xb {
    /** The model file. */
    public final Uri a;

    public xb(Uri a) {
        this.a = a;
    }
}
