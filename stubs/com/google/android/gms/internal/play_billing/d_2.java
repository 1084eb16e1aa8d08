// Stand-in for Play Billing's internal billing service interface (the bound Play Store service).
package com.google.android.gms.internal.play_billing;

public interface d_2 {
}
