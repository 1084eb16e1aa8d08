/*
 * Checks that a ResourceHolder built from scopes and two version strings keeps a read-only copy of
 * the scopes and uses SignInDefaults.DEFAULT as its source. Null scopes become an empty set.
 */
package app.resource;

import static org.junit.Assert.*;

import app.signin.SignInDefaults;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceHolderScopesTest {
    @Test
    public void scopesAreKeptAsReadOnlyCopy() {
        Set<String> scopes = new HashSet<>(List.of("email"));
        ResourceHolder holder = new ResourceHolder(scopes, "1.0", "2.0");
        // Adding a scope after construction must not reach the kept set.
        scopes.add("profile");
        Set kept = (Set) holder.lock;
        assertEquals(Set.of("email"), kept);
        assertThrows(UnsupportedOperationException.class, () -> kept.add("x"));
        assertSame(SignInDefaults.DEFAULT, holder.source);
        assertTrue(((Set) new ResourceHolder(null, "1.0", "2.0").lock).isEmpty());
    }
}
