// Stand-in for Play Billing's ProxyBillingActivityV2: a plain Activity holding the receiver of the
// external-offer dialog result. Only the members this project uses.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver M;
}
