/*
 * Tests three ResourceHolder modes. Built from a d8 builder, it validates and stores an HTTP
 * request, masks the cookie value in toString, and copies itself back to a builder. The
 * no-argument constructor loads two data blocks only once the platform context is set. Built with
 * 6, the holder acts as an AEAD parameter builder: its setters check ranges, and buildParameters
 * checks the required fields and the tag size that the hash type allows.
 */
package app.resource;

import static org.junit.Assert.*;

import app.bytes.ByteSequence;
import app.crypto.*;
import app.http.*;
import app.platform.*;
import app.request.HeadersBuilder;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RequestAndAeadTest {
    /**
     * Fails the test unless r throws, and returns the thrown exception's message for exact
     * comparison.
     */
    static String msg(ThrowingRunnable r) {
        return assertThrows(Exception.class, r).getMessage();
    }

    @Test
    public void kind9_requestBuiltMaskedAndCopied() {
        d8 b = new d8(false);
        // A builder with no url is rejected at construction.
        assertEquals("url == null", msg(() -> new ResourceHolder(b)));
        b.s = new Url("https://a.example/x");
        b.v = "POST";
        b.u = new Body(new byte[]{1});
        b.t = new HeadersBuilder().add("Accept", "x").add("cookie", "secret");
        Map tags = new HashMap();
        tags.put("k", "v");
        b.w = tags;
        ResourceHolder r = new ResourceHolder(b);
        // toString shows the cookie value as a mask, while Accept is shown as is.
        assertEquals("Request{method=POST, url=https://a.example/x, headers=[Accept:x, cookie:██], tags={k=v}}", r.toString());
        d8 copy = r.toBuilder();
        // toBuilder hands over a tags map equal to the one held in cache.
        assertEquals(r.cache, copy.w);
        ((HeadersBuilder) copy.t).add("Connection", "Upgrade");
        // Adding Connection: Upgrade on the copy makes the one-byte body invalid.
        assertEquals("expected a null or empty request body with 'Connection: upgrade'", msg(() -> new ResourceHolder(copy)));
        copy.u = new Body(new byte[0]);
        // With an empty body the copy builds with three headers while r still has two, so adding
        // to the copy did not change r's headers.
        assertEquals(3, ((Headers) new ResourceHolder(copy).lock).size());
        assertEquals(2, ((Headers) r.lock).size());
    }

    @Test
    public void kind7_loadReadsTwoBlocksOnceContextSet() throws Exception {
        AndroidRuntimePlatform platform = (AndroidRuntimePlatform) RuntimePlatform.instance;
        ResourceHolder early = new ResourceHolder();
        // Before the context is set, load fails with the unit-test message, and the latch held in
        // lock reads 0 after the failure.
        assertTrue(msg(early::load).startsWith("Platform applicationContext not initialized. Possibly running Android unit test"));
        assertEquals(0, ((CountDownLatch) early.lock).getCount());
        // The context is reset to null in finally, so later tests see an uninitialized platform
        // again.
        platform.context = RuntimeEnvironment.getApplication();
        try {
            ResourceHolder db = new ResourceHolder();
            db.load();
            // source holds the block that contains the co.uk line, and cache holds the second
            // block.
            assertTrue(new String(((ByteSequence) db.source).data).contains("\nco.uk\n"));
            assertEquals("www.ck", new String(((ByteSequence) db.cache).data));
        } finally {
            platform.context = null;
        }
    }

    @Test
    public void aeadBoundsAndTagSizeAgainstHashType() throws Exception {
        ResourceHolder p = new ResourceHolder(6);
        // Each setter rejects an out-of-range size at once: AES keys must be 16, 24 or 32 bytes,
        // HMAC keys at least 16, the IV 12 to 16, and the tag at least 10.
        assertEquals("Invalid key size 20; only 16-byte, 24-byte and 32-byte AES keys are supported", msg(() -> p.setAesKeySize(20)));
        assertEquals("Invalid key size in bytes 15; HMAC key must be at least 16 bytes", msg(() -> p.setHmacKeySize(15)));
        assertEquals("Invalid IV size in bytes 17; IV size must be between 12 and 16 bytes", msg(() -> p.setIvSize(17)));
        assertEquals("Invalid tag size in bytes 9; must be at least 10 bytes", msg(() -> p.setTagSize(9)));
        // buildParameters checks its fields in turn: AES key size, then hash type, then variant,
        // then the tag limit for the chosen hash.
        assertEquals("AES key size is not set", msg(p::buildParameters));
        p.setAesKeySize(24);
        p.setHmacKeySize(16);
        p.setIvSize(16);
        p.setTagSize(21);
        assertEquals("hash type is not set", msg(p::buildParameters));
        p.cache = AeadOption.SHA1;
        assertEquals("variant is not set", msg(p::buildParameters));
        p.factory = AeadOption.TINK;
        // A tag of 21 bytes exceeds the 20-byte limit for SHA1.
        assertEquals("Invalid tag size in bytes 21; can be at most 20 bytes for SHA1", msg(p::buildParameters));
        p.cache = AeadOption.CRUNCHY;
        // CRUNCHY is not a hash type, so buildParameters rejects it as unknown.
        assertEquals("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512", msg(p::buildParameters));
        p.cache = AeadOption.SHA224;
        // SHA224 allows a 21-byte tag, so the build succeeds and keeps both the tag size and the
        // variant.
        AeadParameters params = p.buildParameters();
        assertEquals(21, params.tagSize);
        assertSame(AeadOption.TINK, params.variant);
    }
}
