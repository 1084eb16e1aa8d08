// Stand-in for ML Kit's internal fluent future: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class q2_2 extends n2_2 {
}
