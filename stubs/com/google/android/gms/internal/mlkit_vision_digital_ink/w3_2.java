// Stand-in for ML Kit's internal recognition error code enum: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public enum w3_2 {
    RECOGNITION_NATIVE_HANDWRITING_EXCEPTION(21),
    RECOGNITION_INTERNAL_ERROR(22),
    RECOGNITION_RUNTIME_EXCEPTION(23),
    RECOGNITION_UNKNOWN_EXCEPTION(24);

    /** Event code logged for this error. */
    public final int g;

    w3_2(int g) {
        this.g = g;
    }
}
