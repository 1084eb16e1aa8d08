/*
 * Unit tests for several small helpers: stream reading, version ordering, key-value copying,
 * random providers, and the HTTPS hostname and trust checks. Each test stands alone; the hostname
 * test replaces the process-wide default HostnameVerifier and restores it in a finally block, so
 * later tests see the original one.
 */
package bytes;

import static org.junit.Assert.*;

import app.httpdns.*;
import app.random.*;
import app.util.KeyValuePair;
import java.io.*;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.*;
import javax.net.ssl.*;
import model.PairSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import securerandom.SecureRandomImpl;
import versioning.VersionInfo;

@RunWith(RobolectricTestRunner.class)
public class SmallUtilsTest {

    @Test
    public void readAllBytes_acrossGrowingChunks() throws IOException {
        // A fixed seed keeps the data repeatable; the empty stream below must yield a zero-length
        // array rather than null.
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        assertArrayEquals(data, ByteStreamUtils.readAllBytes(new ByteArrayInputStream(data)));
        assertEquals(0, ByteStreamUtils.readAllBytes(new ByteArrayInputStream(new byte[0])).length);
    }

    @Test
    public void versionInfo_ordersByMajorThenMinorOnly() {
        VersionInfo a = new VersionInfo(1, 9, "z", "t"), b = new VersionInfo(2, 0, "a", "t"), c = new VersionInfo(2, 3, "a", "t");
        assertTrue(a.compareTo(b) < 0 && b.compareTo(c) < 0 && c.compareTo(a) > 0);
        // Only major and minor take part in the ordering: the two string fields differ, yet the
        // versions compare equal.
        assertEquals(0, b.compareTo(new VersionInfo(2, 0, "other", "x")));
    }

    @Test
    public void keyValuePair_copiesPair() {
        KeyValuePair pair = new KeyValuePair(new PairSource("k", "v"));
        assertEquals("k=v", pair.key + "=" + pair.value);
    }

    @Test
    public void randomProvider_secureFromSdk34ElsePooled() {
        // Under the SDK level the tests run at, the holder picks the secure implementation; a
        // PooledRandomProvider hands back the same Random on every call.
        assertTrue(RandomProviderHolder.PROVIDER instanceof SecureRandomImpl);
        assertTrue(RandomProviderHolder.PROVIDER.getRandom() instanceof SecureRandom);
        PooledRandomProvider pooled = new PooledRandomProvider();
        assertSame(pooled.getRandom(), pooled.getRandom());
    }

    @Test
    public void hostnameVerifier_platformVerdictThenKnownDomains() throws Exception {
        Set<String> accepted = new HashSet<>(Collections.singleton("plain.example"));
        HostnameVerifier original = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> accepted.contains(host));
        try {
            // A fresh copy of the class, so its platform verifier is the one set above.
            byte[] code = getClass().getResourceAsStream("/app/httpdns/KnownDomainsHostnameVerifier.class").readAllBytes();
            // defineClass is protected, so an anonymous subclass calls it in a field initializer
            // and exposes the new class through field c.
            HostnameVerifier verifier = (HostnameVerifier) new ClassLoader(getClass().getClassLoader()) {
                final Class<?> c = defineClass("app.httpdns.KnownDomainsHostnameVerifier", code, 0, code.length);
            }.c.getConstructor().newInstance();
            assertTrue(verifier.verify("plain.example", null));
            // The address is not in the accepted set, so it fails; once a known domain is accepted
            // by the platform verifier, the same address passes.
            assertFalse(verifier.verify("198.51.100.7", null));
            accepted.add("relay-2.host.example");
            assertTrue(verifier.verify("198.51.100.7", null));
        } finally {
            // Restoring the default keeps the replacement from leaking into other tests in the
            // same JVM.
            HttpsURLConnection.setDefaultHostnameVerifier(original);
        }
        // An empty certificate chain is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PlatformTrustManager().checkServerTrusted(new X509Certificate[0], "RSA"));
    }
}
