// Stand-in for ML Kit's digital-ink model download manager: small working replacement, only the members this project calls.
package com.google.mlkit.vision.digitalink.downloading;

import android.content.Context;

import messaging.PigeonMessageSender;

public final class c_2 {
    public final Context a;
    public final PigeonMessageSender b;
    public final b_2 c;

    public c_2(Context a, PigeonMessageSender b, b_2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
