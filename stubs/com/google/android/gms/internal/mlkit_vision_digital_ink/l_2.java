// Stand-in for ML Kit's internal model middleware: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public interface l_2 {
    /** Turns the loaded model bytes into the model. */
    Object a(Object bytes);
}
