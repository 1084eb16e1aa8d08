/*
 * Tests ComponentDelegate.onBillingResult on a ProxyBillingActivityV2 built by Robolectric.
 * deliver installs a result receiver that records each code and bundle in sent, so the tests read
 * the forwarded result in order. An OK result with response code 0 goes to the receiver with its
 * extras, logs nothing and finishes the activity. Other outcomes are logged with both codes.
 */
package app.util;

import static org.junit.Assert.*;

import activity.ActivityResult;
import android.app.Activity;
import android.content.Intent;
import android.os.*;
import com.android.billingclient.api.ProxyBillingActivityV2;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExternalOfferResultTest {
    private final List<Object> sent = new ArrayList<>();

    private ProxyBillingActivityV2 deliver(int resultCode, Intent data) {
        ProxyBillingActivityV2 activity =
                Robolectric.buildActivity(ProxyBillingActivityV2.class).setup().get();
        activity.M = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle extras) {
                sent.add(code);
                sent.add(extras);
            }
        };
        // The result is delivered only after the recording receiver is in place, so every
        // forwarded code and bundle lands in sent.
        new ComponentDelegate(activity, 0).onBillingResult(new ActivityResult(resultCode, data));
        return activity;
    }

    @Test
    public void okResultGoesToReceiverUnloggedAndFinishes() {
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("token", "x");
        ProxyBillingActivityV2 activity = deliver(Activity.RESULT_OK, data);
        assertEquals(0, sent.get(0));
        // The receiver gets the intent's extras, so the token put on the data is readable from the
        // bundle.
        assertEquals("x", ((Bundle) sent.get(1)).getString("token"));
        assertTrue(ShadowLog.getLogsForTag("ProxyBillingActivityV2").isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherOutcomesAreLogged() {
        // A cancelled result with no data sends code 6 and null extras, and still finishes the
        // activity.
        ProxyBillingActivityV2 activity = deliver(Activity.RESULT_CANCELED, null);
        assertEquals(6, sent.get(0));
        assertNull(sent.get(1));
        assertTrue(activity.isFinishing());
        // Each outcome other than OK with code 0 logs a line ending with the activity result code
        // and the billing response code: 0 and 6 for the cancel, then -1 and 1 here.
        deliver(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 1));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ProxyBillingActivityV2");
        assertTrue(logs.get(logs.size() - 2).msg.endsWith("resultCode: 0 and billing's responseCode: 6"));
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("resultCode: -1 and billing's responseCode: 1"));
    }
}
