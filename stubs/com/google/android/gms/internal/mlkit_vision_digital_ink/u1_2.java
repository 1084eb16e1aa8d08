// Stand-in for ML Kit's internal model download conditions: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class u1_2 {
}
