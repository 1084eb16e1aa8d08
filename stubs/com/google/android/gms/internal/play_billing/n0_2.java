// Stand-in for Play Billing's internal helper (request extras, response codes from intents,
// logging): small working replacement, only the members this project calls.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class n0_2 {
    /** A response code read from a result intent. */
    public static final class Code {
        public final int a;

        Code(int a) {
            this.a = a;
        }
    }

    public static void b(Bundle extras, String sessionToken, long flags) {
        extras.putString("sessionToken", sessionToken);
        extras.putLong("flags", flags);
    }

    /** RESPONSE_CODE of the intent (0 when absent); a null intent gives ERROR (6). */
    public static Code d(Intent data, String tag) {
        if (data == null) {
            g(tag, "Got null intent!");
            return new Code(6);
        }
        return new Code(data.getIntExtra("RESPONSE_CODE", 0));
    }

    public static void g(String tag, String message) {
        Log.w(tag, message);
    }
}
