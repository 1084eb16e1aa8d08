/*
 * Drives TaskRunner with a SignInSession and a SignInResponse to check how sign-in outcomes reach
 * SignInResultHandler and the two a_2 clients. run builds the response from an outer status, a
 * resolve-account status and a binder, then runs a new TaskRunner. The handler, apiClient and
 * signInClient persist across calls within a test, so disconnect counts and stored values
 * accumulate.
 */
package tasks;

import static org.junit.Assert.*;

import accounts.AccountAccessor;
import accounts.InstanceMap;
import accounts.ResolveAccountResult;
import android.os.Binder;
import android.os.IBinder;
import auth.SignInResponse;
import com.google.android.gms.common.internal.a_2;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import signin.SignInResultHandler;
import signin.SignInSession;
import status.StatusResult;

@RunWith(RobolectricTestRunner.class)
public class SignInResultTest {
    private final a_2 signInClient = new a_2();
    private final a_2 apiClient = new a_2();
    private final SignInResultHandler handler = new SignInResultHandler(apiClient);

    private void run(int status, int resolveStatus, IBinder binder, Set scopes) {
        SignInResponse response = new SignInResponse(new StatusResult(status),
                new ResolveAccountResult(new StatusResult(resolveStatus), binder));
        new TaskRunner(new SignInSession(signInClient, scopes, handler), response).run();
    }

    @Test
    public void successStoresAccessorAndScopes() {
        Binder binder = new Binder();
        AccountAccessor local = () -> binder;
        // With the interface attached, the binder yields local itself as the accessor; the remote
        // binder below has none attached and comes back wrapped in an InstanceMap.
        binder.attachInterface(local, "com.google.android.gms.common.internal.IAccountAccessor");
        // While connected is true, the accessor and scopes go to apiClient; once it is false they
        // stay on the handler and apiClient keeps local.
        handler.connected = true;
        run(0, 0, binder, Set.of("email"));
        assertSame(local, apiClient.accessor);
        assertEquals(Set.of("email"), apiClient.scopes);
        assertEquals(1, signInClient.disconnects);

        handler.connected = false;
        Binder remote = new Binder();
        run(0, 0, remote, Set.of("profile"));
        assertSame(remote, ((InstanceMap) handler.accountAccessor).asBinder());
        assertEquals(Set.of("profile"), handler.scopes);
        assertSame(local, apiClient.accessor);
        assertNull(handler.failure);
        assertEquals(2, signInClient.disconnects);
    }

    @Test
    public void failuresReachTheHandler() {
        // A non-zero outer status (7) or resolve status (8) is reported as its own code; with both
        // statuses 0, a null binder or null scopes gives code 4.
        run(7, 0, null, Set.of());
        assertEquals(7, handler.failure.code);
        run(0, 8, new Binder(), Set.of());
        assertEquals(8, handler.failure.code);
        run(0, 0, null, Set.of());
        assertEquals(4, handler.failure.code);
        handler.failure = null;
        run(0, 0, new Binder(), null);
        assertEquals(4, handler.failure.code);
        assertNull(handler.accountAccessor);
        // Each of the four runs disconnects signInClient once, whether it fails or not.
        assertEquals(4, signInClient.disconnects);
    }
}
