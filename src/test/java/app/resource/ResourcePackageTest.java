package app.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import config.ServiceType;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackageTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = context.getSharedPreferences("ssound_sdk", 0);
    final List<Integer> errors = new ArrayList<>();
    final SingEngine engine = new SingEngine(context, null, "key", "secret", ServiceType.NATIVE) {
        @Override
        public void onError(int code, String message) {
            errors.add(code);
        }
    };

    /** Mounted external storage with this many free 4096-byte blocks. */
    static void freeBlocks(int blocks) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks, blocks, blocks);
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void nativeConfigUnzipsOnceReusesAndUnzipsAgainOnChange() throws Exception {
        freeBlocks(51200); // 200 MB
        engine.buildNativeConfig();
        File folder = new File(engine.config.getString("native"));
        File a = new File(folder, "res/a.txt");
        File b = new File(folder, "res/b.txt");
        assertEquals("a\n", read(a));
        assertEquals("b\n", read(b));
        JSONObject saved = new JSONObject(prefs.getString("ssound_sdk", ""));
        assertTrue(saved.getBoolean("isSaveSuccess"));
        assertEquals(ResourceHolder.computeFileMd5(b), saved.getString("b.txt"));
        byte[] zip = context.getAssets().open("resource.zip").readAllBytes();
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(zip))), saved.getString("zipMD5"));

        a.setLastModified(1000); // same zip, intact files: reused as they are
        engine.buildNativeConfig();
        assertEquals(1000, a.lastModified());

        Files.write(b.toPath(), "changed".getBytes()); // a changed file: unpacked again
        engine.buildNativeConfig();
        assertEquals("b\n", read(b));

        a.setLastModified(1000); // another zip recorded before: unpacked again
        prefs.edit().putString("ssound_sdk", saved.put("zipMD5", "0123").toString()).commit();
        engine.buildNativeConfig();
        assertNotEquals(1000, a.lastModified());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void underHundredMegabytesReports70013() throws Exception {
        freeBlocks(10);
        engine.buildNativeConfig();
        assertEquals(List.of(70013), errors);
        assertFalse(new File(engine.config.getString("native"), "res/a.txt").exists());
    }
}
