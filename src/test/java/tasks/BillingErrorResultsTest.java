/*
 * Checks that TaskRunner kinds 5 through 8, given a BillingService and a ResultListener, each call
 * the listener exactly once with the shared ServiceResults.errorResult and a null second value,
 * and log a BillingClient message containing reason 24.
 */
package tasks;

import static org.junit.Assert.*;

import client.BillingService;
import client.ServiceResults;
import java.util.ArrayList;
import java.util.List;
import listeners.ResultListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BillingErrorResultsTest {
    @Test
    public void kindsFiveToEightDeliverSharedErrorWithCode24() {
        for (int kind = 5; kind <= 8; kind++) {
            // The log is cleared for each kind, so get(0) can only be this run's message and not
            // one left by an earlier kind.
            ShadowLog.clear();
            List<Object> got = new ArrayList<>();
            ResultListener listener = (r, p) -> { got.add(r); got.add(p); };
            new TaskRunner(new BillingService(), listener, kind).run();
            assertSame(ServiceResults.errorResult, got.get(0));
            assertNull(got.get(1));
            assertEquals(2, got.size());
            assertTrue(ShadowLog.getLogsForTag("BillingClient").get(0).msg.contains("reason 24"));
        }
    }
}
