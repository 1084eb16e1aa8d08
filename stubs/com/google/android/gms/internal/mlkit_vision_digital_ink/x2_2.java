// Stand-in for ML Kit's internal model source: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public interface x2_2 {
    S2_2 zza();
}
