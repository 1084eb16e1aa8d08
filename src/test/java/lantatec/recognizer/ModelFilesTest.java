/*
 * Tests model file and store handling with library classes used directly. One test runs a
 * RecognitionTask over an account folder and checks which files survive expiration and what is
 * logged. Another checks that ResourceHolder.zza prefers a cached value, then a fallback, and only
 * then loads the file through the middleware. A third checks that getOrCreateStore hands out one
 * store per .pb URI and rejects a differing config or another extension.
 */
package lantatec.recognizer;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;
import app.resource.ResourceHolder;
import com.google.android.gms.internal.mlkit_vision_digital_ink.*;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ModelFilesTest {
  final Context context = RuntimeEnvironment.getApplication();

  static File file(File dir, String name) throws Exception {
    dir.mkdirs();
    // Each file's content is its own name, so the loaded model text below can be checked against
    // the file name.
    return Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8)).toFile();
  }

  @Test
  public void expirationReleasesUnaccountedAndDeletesUnretained() throws Exception {
    File dir = new File(context.getFilesDir(), "datadownload/acct");
    File keep = file(dir, "keep.bin");
    File old = file(dir, "old.bin");
    // Lies outside the account folder, yet is still deleted once listed as unaccounted.
    File shared = file(context.getFilesDir(), "shared.bin");
    // One unaccounted URI exists and one does not, which is why the log counts a single file.
    ArrayList<Uri> unaccounted = new ArrayList<>(Arrays.asList(
        Uri.fromFile(shared), Uri.fromFile(new File(dir, "missing.bin"))));
    Fd handler = new Fd(new oe(), context, new n0_2("acct"));
    new RecognitionTask(handler, new AtomicInteger(), unaccounted,
        new ArrayList<>(Arrays.asList(Uri.fromFile(keep))), 2).call();
    assertTrue(keep.exists());
    assertFalse(old.exists());
    assertFalse(shared.exists());
    StringBuilder log = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Qd.TAG)) {
      log.append(item.msg).append('\n');
    }
    assertTrue(log.toString(), log.toString().contains("Total 1 unaccounted file released."));
    assertTrue(log.toString(), log.toString().contains("Total 1 unaccounted file deleted."));
  }

  @Test
  public void zzaTakesCachedThenFallbackThenLoads() throws Exception {
    Rb loader = new Rb(new oe(), Runnable::run);
    xb request = new xb(Uri.fromFile(file(context.getFilesDir(), "latin.model")));
    // Turns the loaded bytes into a string so the final result can be compared with the file
    // content.
    l_2 middleware = bytes -> "model of " + new String((byte[]) bytes, StandardCharsets.UTF_8);
    S2_2 cached = rc.i0("cached");
    S2_2 fallback = rc.i0("fallback");
    // With a cached value present, that value is returned without loading.
    assertSame(cached, ((Zb) new ResourceHolder(loader, rc.i0(new n0_2(cached)), rc.i0(new n0_2(fallback)),
        request, middleware, "latin").zza().get()).a);
    // With an empty cache, the fallback is used.
    assertSame(fallback, ((Zb) new ResourceHolder(loader, rc.i0(Y_2.g), rc.i0(new n0_2(fallback)),
        request, middleware, "latin").zza().get()).a);
    Zb loaded = (Zb) new ResourceHolder(loader, rc.i0(Y_2.g), rc.i0(Y_2.g), request, middleware, "latin")
        .zza().get();
    // With both empty, the file is read and passed through the middleware.
    assertEquals("model of latin.model", loaded.a.get());
  }

  static f_2 config(String uri, Object schema, ArrayList migrations) {
    return new f_2(Uri.parse(uri), schema, "handler", migrations, "variant", false);
  }

  @Test
  public void oneStorePerPbUriAndMatchingConfigOnly() throws Exception {
    HashMap factories = new HashMap();
    factories.put("singleproc", new r_2());
    ResourceHolder holder = new ResourceHolder(new U2_2(Runnable::run), new oe(), factories);
    j_2 store = holder.getOrCreateStore(config("file:///data/settings.pb", "schema", new ArrayList()));
    // The same URI with the same config returns the very same store instance.
    assertSame(store, holder.getOrCreateStore(config("file:///data/settings.pb", "schema", new ArrayList())));
    // The store name is the file name without its .pb extension.
    assertEquals("settings", store.a.name);
    assertEquals(Uri.parse("file:///data/settings.pb"), store.b.get());

    ArrayList migrations = new ArrayList(Arrays.asList((Function) x -> x));
    // Migrations given in the config are kept on the new store.
    assertEquals(1, holder.getOrCreateStore(config("file:///data/other.pb", "schema", migrations)).i.size());

    IllegalArgumentException differing = assertThrows(IllegalArgumentException.class,
        () -> holder.getOrCreateStore(config("file:///data/settings.pb", "schema2", new ArrayList())));
    // A second config for an existing URI with a different schema is refused, and the message
    // names the URI and the earlier schema.
    assertEquals("ProtoDataStoreConfig<String> doesn't match previous call [uri=file:///data/settings.pb] [schema]",
        differing.getMessage());
    // A URI that does not end in .pb is refused.
    assertThrows(IllegalArgumentException.class,
        () -> holder.getOrCreateStore(config("file:///data/settings.json", "schema", new ArrayList())));
  }
}
