// Stand-in for ML Kit's internal direct-executor flag: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class T_2 {
    public static final int a = 0;
}
