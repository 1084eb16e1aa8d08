/*
 * Tests a purchase query run through RecognitionTask against a BillingConnection whose service is
 * swapped for each case. The query helper builds a fresh BillingTask and a ResultHandler on the
 * main looper, runs the task synchronously, then idles the main looper so posted answers reach the
 * listener. The listener appends each ServiceResult to results and keeps the last purchase list.
 * One test captures what the service receives and checks the weakly held listener; the other walks
 * through a missing service and two kinds of RemoteException.
 */
package billing;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.*;
import app.util.*;
import client.ServiceResult;
import com.google.android.gms.internal.play_billing.b_2;
import java.util.*;
import lantatec.recognizer.RecognitionTask;
import listeners.ResponseListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseQueryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<ServiceResult> results = new ArrayList<>();
    private List<String> purchases;
    /**
     * Shared by every query in a test, so results accumulates across calls, which the failure test
     * relies on staying empty.
     */
    private final ResponseListener listener = (r, p) -> { results.add(r); purchases = p; };

    private BillingTask query(BillingConnection conn) throws Exception {
        BillingTask task = new BillingTask();
        ResultHandler handler = new ResultHandler(new Handler(Looper.getMainLooper()));
        new RecognitionTask(conn, task, listener, handler, 1).call();
        // Answers are posted to the main looper through the handler; without idling, the listener
        // would not yet have run when the assertions follow.
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }

    /**
     * Gives a service whose query method throws the given exception, so the task's error branch
     * runs.
     */
    private static b_2 failing(RemoteException e) {
        return new b_2() {
            @Override public void q(String p, Bundle b, QueryCallback c) throws RemoteException {
                throw e;
            }
        };
    }

    @Test
    public void querySendsSessionAndAnswersUnpaid() throws Exception {
        BillingConnection conn = new BillingConnection(app, "token-1", 5L);
        Object[] sent = new Object[3];
        conn.service = new b_2() {
            @Override
            public void q(String pkg, Bundle extras, QueryCallback cb) throws RemoteException {
                sent[0] = pkg;
                sent[1] = extras;
                sent[2] = cb;
                // After recording, the call still goes to the base implementation, whose answer
                // the assertions below check.
                super.q(pkg, extras, cb);
            }
        };
        query(conn);
        assertEquals(app.getPackageName(), sent[0]);
        assertEquals("token-1", ((Bundle) sent[1]).getString("sessionToken"));
        assertEquals(5L, ((Bundle) sent[1]).getLong("flags"));
        assertEquals(0, results.get(0).responseCode);
        assertTrue(purchases.isEmpty());
        // The listener is held weakly: once it is gone, a late answer reaches no one.
        QueryCallback cb = (QueryCallback) sent[2];
        assertSame(listener, cb.listener.get());
        // Clearing the weak reference leaves the callback without a listener, so the answer sent
        // below must add nothing to results.
        cb.listener.clear();
        cb.onAnswer(new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
    }

    @Test
    public void failuresAreReportedAndNothingAnswered() throws Exception {
        // The first query runs before any service is assigned to the connection.
        BillingConnection conn = new BillingConnection(app, "t", 0L);
        BillingTask task = query(conn);
        assertSame(BillingResults.SERVICE_DISCONNECTED, task.result);
        assertEquals(119, task.code);

        conn.service = failing(new DeadObjectException());
        task = query(conn);
        assertSame(BillingResults.SERVICE_DISCONNECTED, task.result);
        assertEquals(74, task.code);
        // A DeadObjectException counts as a disconnect and is kept as the task's error, while a
        // plain RemoteException below maps to SERVICE_ERROR.
        assertTrue(task.error instanceof DeadObjectException);

        conn.service = failing(new RemoteException("busy"));
        task = query(conn);
        assertSame(BillingResults.SERVICE_ERROR, task.result);
        assertEquals(74, task.code);
        // None of the three failures reaches the listener; they are reported only on the task.
        assertTrue(results.isEmpty());
    }
}
