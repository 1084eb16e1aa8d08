/*
 * Holds one of several unrelated objects behind one type: each constructor sets kind and gives the
 * seven untyped fields its own meaning, and each method assumes the fields were filled by the
 * matching constructor. The main path prepares an offline resource package. prepareResource hashes
 * the zip asset and compares it with a JSON record kept in SharedPreferences, and if the record
 * doesn't match it deletes the folder and calls unzipAndRecord, which unzips the asset and
 * rewrites the record. Other kinds serve as an AEAD parameter builder, an HTTP request value, an
 * asset loaded behind a latch, a per-Uri store registry, a chained async lookup and a set of
 * snapshots taken under a lock.
 */
package app.resource;

import app.bytes.BufferedByteSource;
import app.bytes.ByteSequence;
import app.bytes.StreamSource;
import app.bytes.Timeout;
import app.camera.SessionStateCallback;
import app.collections.ArgsWrapper;
import app.collections.EmptyMap;
import app.collections.Maps;
import app.concurrent.SerialExecutor;
import app.crypto.AeadOption;
import app.crypto.AeadParameters;
import app.datastore.StoreBackend;
import app.engine.EngineContext;
import app.files.ResourceFilter;
import app.files.ResourceState;
import app.headers.HeaderRules;
import app.http.Body;
import app.http.Headers;
import app.http.Url;
import app.lang.Checks;
import io.flutter.plugin.common.BinaryMessenger;
import app.platform.AndroidRuntimePlatform;
import app.platform.RuntimePlatform;
import app.request.HeadersBuilder;
import app.signin.SignInDefaults;
import app.streams.Closeables;
import app.streams.Sources;
import app.support.Casts;
import tuples.Pair;
import app.util.ServiceLocator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.B2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Rb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.S2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.X7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Zb;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.f_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.i;
import com.google.android.gms.internal.mlkit_vision_digital_ink.j_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k0_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.k_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.l_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.oe;
import com.google.android.gms.internal.mlkit_vision_digital_ink.q;
import com.google.android.gms.internal.mlkit_vision_digital_ink.q2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.r_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.rc;
import com.google.android.gms.internal.mlkit_vision_digital_ink.x2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.xb;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor fixes kind and the role of every field, so a method gives meaningful results
 * only on an instance built by the constructor it was written for.
 */
public final class ResourceHolder implements x2_2 {

    /**
     * Set once by the chosen constructor (1, 2, 3, 4, 5, 7, 8 or 9, or any value passed to the int
     * constructor); toString only treats 9 specially.
     */
    public int kind;
    /**
     * The six Object slots below are reused with different types per kind, so the casts in each
     * method must agree with the constructor that built the instance.
     */
    public Object config;
    public Object lock;
    public Object source;
    public Object cache;
    public Object factory;
    public Object name;

    /**
     * Leaves every slot null; buildParameters needs config, lock, source, name, cache and factory
     * all non-null, and the size setters below fill the first four of these.
     */
    public ResourceHolder(int kind) {
        this.kind = kind;
    }

    /**
     * The fields do not follow the parameter names: the context goes to config, the engine context
     * to lock, the messenger to source, the renderer object to name, the platform object to cache
     * and the locator to factory.
     */
    public ResourceHolder(Context config, EngineContext source, BinaryMessenger cache,
                          io.flutter.embedding.engine.renderer.k_2 nameSource,
                          io.flutter.plugin.platform.m_2 lock, ServiceLocator factory) {
        this.kind = 1;
        this.config = config;
        this.lock = source;
        this.source = cache;
        this.name = nameSource;
        this.cache = lock;
        this.factory = factory;
    }

    /** Kind 5 prepares the offline resource package: lock is the "ssound_sdk" preference. */
    public ResourceHolder(Context context, ResourceEngine engine) {
        this.kind = 5;
        this.config = context;
        // The same string is used as the private preference file and as the single key that holds
        // the whole JSON record, read by prepareResource and written by unzipAndRecord.
        this.lock = context.getSharedPreferences("ssound_sdk", Context.MODE_PRIVATE);
        // The engine is read only when free space is too low, to report the error through its
        // listener.
        this.factory = engine;
    }

    /**
     * Kind 8 keeps two insertion-ordered sets (source and cache) behind the plain monitor in lock;
     * snapshot and snapshotAll read them under that monitor.
     */
    public ResourceHolder(SerialExecutor executor) {
        this.kind = 8;

        this.name = new LinkedHashSet();
        this.cache = new LinkedHashSet();
        this.source = new LinkedHashSet();
        this.lock = new Object();
        this.factory = new SessionStateCallback(this);

        this.config = executor;
    }

    public ResourceHolder(Set set, String packVersion, String appVersion) {
        this.kind = 2;

        SignInDefaults signInOptions = SignInDefaults.DEFAULT;

        // A null set becomes the shared empty set; otherwise config holds a read-only view, so
        // later changes to the caller's set still show through config.
        set = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map map = Collections.EMPTY_MAP;

        this.config = set;
        this.name = packVersion;
        this.cache = appVersion;
        this.source = signInOptions;

        // lock gets an independent copy, so unlike config it does not follow later changes to the
        // caller's set.
        HashSet setCopy = new HashSet(set);

        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            throw Casts.unexpectedElement(iterator);
        }

        this.lock = Collections.unmodifiableSet(setCopy);
    }

    /**
     * Kind 3 caches one store per Uri in config and the config that created it in lock; factory
     * maps variant ids to factories and cache holds the handler step used by getOrCreateStore.
     */
    public ResourceHolder(U2_2 source, oe nameGetter, HashMap factory) {
        this.kind = 3;

        this.config = new HashMap();
        this.lock = new HashMap();

        // getClass() on a null source throws NullPointerException, so a null source fails here
        // before any field is assigned.
        source.getClass();
        this.source = source;
        this.name = nameGetter;
        this.factory = factory;
        X7.f0(!factory.isEmpty());

        this.cache = k_2.b;
    }

    /**
     * Kind 4 supplies zza: config is the main object whose b and f members it uses, lock and
     * source are the two earlier lookups, cache is the request, and factory and name are passed to
     * the last step.
     */
    public ResourceHolder(Rb source, S2_2 cache, S2_2 lock, xb factory, l_2 middleWare,
                          String wrapper) {
        this.kind = 4;

        this.config = source;
        this.lock = cache;
        this.source = lock;
        this.cache = factory;
        this.factory = middleWare;
        this.name = wrapper;
    }

    /**
     * Kind 7 loads the asset named in name through load(); the latch in lock is counted down once
     * load finishes, with or without success, and source and cache stay null until a successful
     * load.
     */
    public ResourceHolder() {
        this.kind = 7;
        this.config = new AtomicBoolean(false);
        this.lock = new CountDownLatch(1);
        this.name = "PublicSuffixDatabase.list";
    }

    /**
     * Copies the builder's url, method, built headers, body and tags; tags are copied into an
     * immutable map, so later changes to the builder don't reach this request.
     */
    public ResourceHolder(d8 builder) {
        this.kind = 9;      // HTTP请求

        Url url = (Url) builder.s;     // 不可以为空
        if (url != null) {
            this.config = url;
            this.name = (String) builder.v;
            Headers headers = ((HeadersBuilder) builder.t).build();
            this.lock = headers;
            Body body = (Body) builder.u;
            this.source = body;
            this.cache = Maps.toImmutableMap((Map) builder.w);
            // The header compare ignores case, so "Upgrade" matches; with that header, a body
            // whose contentLength() is anything but 0 (for example 5) is rejected, while a null
            // body or a length of 0 passes.
            if ("upgrade".equalsIgnoreCase(headers.get("Connection"))) {
                if (body != null && body.contentLength() != 0) {                 // 升级请求不能有请求体
                    throw new IllegalArgumentException("expected a null or empty request body with 'Connection: upgrade'");
                }
            }
        } else {
            // A missing url is rejected before any field is assigned.
            throw new IllegalStateException("url == null");
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is thrown without
     * being declared or wrapped; the method never returns, and the return type only lets callers
     * write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Reads the file in 2048-byte chunks and returns the 32-digit uppercase hex MD5; it returns an
     * empty string if the file doesn't exist or reading fails, because md5 is only assigned after
     * the whole file was read.
     */
    public static String computeFileMd5(File file) {
        MessageDigest instance;
        RandomAccessFile randomAccessFile = null;
        String md5 = "";
        try {
            instance = MessageDigest.getInstance("MD5");
            if (file.exists()) {
                randomAccessFile = new RandomAccessFile(file, "r");
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = randomAccessFile.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                // BigInteger drops leading zero bytes, so a digest starting with 0x0a gives 31 hex
                // digits and the loop puts one '0' in front to restore 32.
                StringBuilder hex = new StringBuilder(new BigInteger(1, instance.digest()).toString(16));
                while (hex.length() < 32) {
                    hex.insert(0, "0");
                }
                md5 = hex.toString();
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5.toUpperCase();
    }

    /**
     * Works depth-first, so subdirectories are emptied before their own removal; each entry is
     * renamed to its path plus the current milliseconds before delete, and the folder itself gets
     * the same treatment last. A plain file, or a folder whose listing fails, is left as it is.
     */
    public static void deleteRecursively(File file) {
        File[] listFiles;
        if (file.isDirectory() && (listFiles = file.listFiles()) != null) {
            for (int i = 0; i < listFiles.length; i++) {
                File child = listFiles[i];
                if (child == null) {
                    return;
                }
                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                File renamedChild = new File(child.getAbsolutePath() + System.currentTimeMillis());
                child.renameTo(renamedChild);
                renamedChild.delete();
            }
            File renamedDir = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(renamedDir);
            renamedDir.delete();
        }
    }

    /**
     * Unpacks a zip from the app's assets into the given folder, creating it and any missing
     * parent folders; entry names are joined to the folder as they stand. Exceptions propagate
     * after both streams are closed, and files written before the failure remain.
     */
    public static void unzipAsset(Context context, String assetName, File file) throws IOException {
        if (!file.exists()) {
            file.mkdirs();
        }
        try (InputStream assetStream = context.getAssets().open(assetName);
             ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(assetStream, 8192))) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                } else if (nextEntry.isDirectory()) {
                    Log.d("ZipMD5Manager", "create dir result: " + new File(file, nextEntry.getName()).mkdirs());
                } else {
                    String name = nextEntry.getName();
                    File entryFile = new File(file, name);
                    File parentFile = entryFile.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    byte[] buffer = new byte[8192];
                    try (FileOutputStream fileOutputStream = new FileOutputStream(entryFile)) {
                        while (true) {
                            int read = zipInputStream.read(buffer, 0, 8192);
                            // The zip stream returns -1 at the end of the current entry, which
                            // ends this file; the next getNextEntry call moves on.
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                    }
                    Log.d("ZipMD5Manager", "current child file is: " + name);
                }
            }
        }
    }

    /**
     * Tries the lookup in lock first and then the one in source; if either yields a value, that
     * value is returned as an already completed result. Only when neither does, it starts
     * rb.b.e(request, false) and chains the task built with the request and then the task built
     * with factory and name, both on rb.f, so the final step runs after the load.
     */
    @Override
    public S2_2 zza() {
        Rb rb = (Rb) this.config;
        rb.getClass();
        S2_2 cached = (S2_2) this.lock;
        if (((k0_2) rc.v0(cached)).c()) {
            return rc.i0(new Zb((S2_2) ((k0_2) rc.v0(cached)).a(), 1));
        }
        S2_2 fallback = (S2_2) this.source;
        if (((k0_2) rc.v0(fallback)).c()) {
            return rc.i0(new Zb((S2_2) ((k0_2) rc.v0(fallback)).a(), 1));
        }
        xb request = (xb) this.cache;
        q2_2 loaded = rb.b.e(request, false);
        i loadTask = new i(rb, request, 6);
        q2_2 chained = rc.t0(loaded, new i(U_2.a(), loadTask, 3), rb.f);
        q finalTask = new q(rb, request, (l_2) this.factory, (String) this.name, 4);
        return rc.t0(chained, new i(U_2.a(), finalTask, 3), rb.f);
    }

    /**
     * The checks run in a fixed order, so the first missing value is the one reported; the tag
     * size may not exceed the digest length of the chosen hash, for example 32 passes with SHA256
     * but fails with SHA1, whose limit is 20.
     */
    public AeadParameters buildParameters() throws GeneralSecurityException {
        if (this.config == null) {
            throw new GeneralSecurityException("AES key size is not set");
        }
        if (this.lock == null) {
            throw new GeneralSecurityException("HMAC key size is not set");
        }
        if (this.source == null) {
            throw new GeneralSecurityException("iv size is not set");
        }
        Integer tagSize = (Integer) this.name;
        if (tagSize == null) {
            throw new GeneralSecurityException("tag size is not set");
        }
        if (this.cache == null) {
            throw new GeneralSecurityException("hash type is not set");
        }
        AeadOption variant = (AeadOption) this.factory;
        if (variant == null) {
            throw new GeneralSecurityException("variant is not set");
        }
        AeadOption hashType = (AeadOption) this.cache;
        if (hashType == AeadOption.SHA1) {
            if (tagSize > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
            }
        } else if (hashType == AeadOption.SHA224) {
            if (tagSize > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
            }
        } else if (hashType == AeadOption.SHA256) {
            if (tagSize > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
            }
        } else if (hashType == AeadOption.SHA384) {
            if (tagSize > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
            }
        } else if (hashType == AeadOption.SHA512) {
            if (tagSize > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
            }
        } else {
            // A hash type that is set but is none of the five listed values is rejected instead of
            // being passed on.
            throw new GeneralSecurityException("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
        }
        return new AeadParameters((Integer) this.config, (Integer) this.lock, (Integer) this.source, (Integer) this.name, variant, hashType);
    }

    /**
     * Copies the source set while holding the lock monitor, so the caller gets an
     * insertion-ordered list it can iterate without holding the lock.
     */
    public ArrayList snapshot() {
        synchronized (this.lock) {
            return new ArrayList((LinkedHashSet) this.source);
        }
    }

    /**
     * Entries from source come first, then those from cache; the nested synchronized blocks on the
     * same object don't block, because Java monitors are reentrant.
     */
    public ArrayList snapshotAll() {
        ArrayList listAll;
        synchronized (this.lock) {
            listAll = new ArrayList();
            listAll.addAll(snapshot());
            synchronized (this.lock) {
                listAll.addAll(new ArrayList((LinkedHashSet) this.cache));
            }
        }
        return listAll;
    }

    /**
     * Needs a platform instance whose context is set; the cast expects that instance to be an
     * AndroidRuntimePlatform. The asset named in name is opened, and without a context the error
     * text depends on whether Build.FINGERPRINT is null.
     */
    public StreamSource openAsset() throws IOException {
        RuntimePlatform current = RuntimePlatform.instance;
        AndroidRuntimePlatform androidPlatform = null;
        if (current != null) {
            androidPlatform = (AndroidRuntimePlatform) current;
        }
        Context context = androidPlatform != null ? androidPlatform.getContext() : null;
        AssetManager assets = context != null ? context.getAssets() : null;
        if (assets != null) {
            InputStream stream = assets.open((String) this.name);
            Checks.checkNotNullValue(stream, "open(...)");
            return new StreamSource(stream, new Timeout());
        } else if (Build.FINGERPRINT != null) {
            throw new IOException("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
        } else {
            throw new IOException("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
        }
    }

    /**
     * The asset is read as two length-prefixed blocks: an int count, then that many bytes, twice;
     * with counts 3 and 2, first gets three bytes and second the following two. Failures are
     * rethrown unchanged through rethrow, and the finally block releases latch waiters in every
     * case.
     */
    public void load() throws IOException {
        try {
            BufferedByteSource bufferedSource = Sources.buffer(openAsset());
            ByteSequence first;
            ByteSequence second;
            try {
                first = bufferedSource.readBytes(bufferedSource.readInt());
                second = bufferedSource.readBytes(bufferedSource.readInt());
            } catch (Throwable th) {
                Closeables.closeFinally(bufferedSource, th);
                throw th;
            }
            bufferedSource.close();
            // Both blocks are published under this object's monitor, so readers that synchronize
            // on it see either both new values or neither.
            synchronized (this) {
                Checks.checkNotNull(first);
                this.source = first;
                Checks.checkNotNull(second);
                this.cache = second;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        } finally {
            ((CountDownLatch) this.lock).countDown();
        }
    }

    /**
     * Accepts exactly 16, 24 or 32 bytes, the three AES key lengths; for example 20 throws.
     */
    public void setAesKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i == 16 || i == 24 || i == 32) {
            this.config = Integer.valueOf(i);
            return;
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", new Object[]{Integer.valueOf(i)}));
    }

    /**
     * Any HMAC key of 16 bytes or more is accepted, with no upper bound.
     */
    public void setHmacKeySize(int i) throws InvalidAlgorithmParameterException {
        if (i >= 16) {
            this.lock = Integer.valueOf(i);
            return;
        }
        throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(i)));
    }

    /**
     * The range is inclusive: 12 and 16 pass, 11 and 17 throw.
     */
    public void setIvSize(int i) throws GeneralSecurityException {
        if (i < 12 || i > 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(i)));
        }
        this.source = Integer.valueOf(i);
    }

    /**
     * The lower bound is 10 bytes here; the upper bound depends on the hash type and is checked
     * only in buildParameters.
     */
    public void setTagSize(int i) throws GeneralSecurityException {
        if (i >= 10) {
            this.name = Integer.valueOf(i);
            return;
        }
        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", i));
    }

    @Override
    public String toString() {
        // Only kind 9 gets a custom form, such as Request{method=GET, url=...,
        // headers=[Accept:text/plain], tags={...}}; every other kind uses Object.toString.
        switch (this.kind) {
            case 9:
                StringBuilder sb = new StringBuilder(32);
                sb.append("Request{method=");
                sb.append(this.name);
                sb.append(", url=");
                sb.append(this.config);
                Headers headers = (Headers) this.lock;
                // The headers list is written only when there is at least one header, with ", "
                // between pairs after the first.
                if (headers.size() != 0) {
                    sb.append(", headers=[");
                    Iterator iterator = headers.iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object header = iterator.next();
                        int nextIndex = i + 1;
                        if (i >= 0) {
                            Pair pair = (Pair) header;
                            String headerName = (String) pair.first;
                            String headerValue = (String) pair.second;
                            if (i > 0) {
                                sb.append(", ");
                            }
                            sb.append(headerName);
                            sb.append(':');
                            // Values of headers that HeaderRules marks as sensitive are replaced
                            // by a mask, so they never show up in the text.
                            if (HeaderRules.isSensitive(headerName)) {
                                headerValue = "██";
                            }
                            sb.append(headerValue);
                            i = nextIndex;
                        } else {
                            ArgsWrapper.throwIndexOverflow();
                            throw null;
                        }
                    }
                    sb.append(']');
                }
                // Tags are appended only when the map is non-empty.
                Map map = (Map) this.cache;
                if (!map.isEmpty()) {
                    sb.append(", tags=");
                    sb.append(map);
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /* 解压资源包并把各文件MD5记录到SharedPreferences */
    public void unzipAndRecord(File file, String zipName, ResourceState state, UnzipCallback callback) {
        // Free space in megabytes is the available block count times the block size divided by
        // 1048576; for example 20000 blocks of 4096 bytes gives 78.125. Unmounted storage gives -1
        // and always fails the check below, while an exception gives 101 and lets extraction go
        // on.
        float megabytesAvailable;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(externalStorageDirectory.getPath());
                megabytesAvailable = ((float) (statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong())) / 1048576.0f;
            } else {
                try {
                    Log.e("AiUtil", "megabytesAvailable: storage state: " + Environment.getExternalStorageState());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                megabytesAvailable = -1f;
            }
        } catch (Exception e) {
            Log.e("AiUtil", "megabytesAvailable:  exception  " + e.getMessage() + "  " + e.getCause());
            e.printStackTrace();
            megabytesAvailable = 101.0f;
        }
        // 可用空间不足100MB
        if (100.0f > megabytesAvailable) {
            // With too little space, the error goes to the engine's listener when one is set, the
            // callback is not called and nothing is extracted.
            ResourceEngine engine = (ResourceEngine) this.factory;
            if (engine != null) {
                engine.listener.onError(70013, "space is not enough");
            }
            return;
        }
        try {
            unzipAsset((Context) this.config, zipName, file);
        } catch (Exception e) {
            Log.w("ZipMD5Manager", "unzipResourceFile: failed");
            e.printStackTrace();
            // The error goes to the callback, and nothing is recorded for a partial extraction.
            callback.onError(e);
            return;
        }

        // 给定所有文件路径
        ArrayList paths = ResourceState.listFiles(file, (ResourceFilter) this.source);
        // The one JSON object grows per file, and after each file the whole record is written
        // again with the success flag and the package MD5 held in cache; apply updates the
        // in-memory preferences at once and writes to disk in the background.
        JSONObject record = new JSONObject();
        for (int i = 0; i < paths.size(); i++) {
            File extracted = new File((String) paths.get(i));
            Log.w("ZipMD5Manager", "file'name : " + extracted.getName() + "   file.exists: " + extracted.exists());
            if (extracted.exists()) {
                SharedPreferences sharedPreferences = (SharedPreferences) this.lock;
                String name = extracted.getName();
                String md5 = computeFileMd5(extracted);
                String zipMd5 = (String) this.cache;
                try {
                    record.put(name, md5);
                    record.put("isSaveSuccess", true);
                    record.put("zipMD5", zipMd5);
                    sharedPreferences.edit().putString("ssound_sdk", record.toString()).apply();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param zipName 资源包在assets中的文件名
     * @param path    解压目标路径，为空时使用默认目录
     * @param source  文件列表配置
     */
    public File prepareResource(String zipName, String path, ResourceFilter source, UnzipCallback callback) {
        // These fields are read later by unzipAndRecord and the listing step, so they must be set
        // before either runs.
        this.source = source;
        this.name = zipName;

        // An empty path means a folder named after the zip without its last extension, for example
        // "res.v2.zip" gives "res.v2", inside the external files directory when it exists and in
        // internal storage otherwise.
        File file = TextUtils.isEmpty(path) ?
                // 优先使用外部文件目录
                new File(((Context) this.config).getExternalFilesDir(null) != null &&
                        ((Context) this.config).getExternalFilesDir(null).exists() ?
                        ((Context) this.config).getExternalFilesDir(null) :
                        ((Context) this.config).getFilesDir(),
                        zipName.replaceAll("\\.[^.]*$", ""))     // 去掉扩展名
                : new File(path);

        // 端存的文件名md5/压缩包md5等
        String stored = ((SharedPreferences) this.lock).getString("ssound_sdk", "");

        // 默认包信息
        ResourceState state = new ResourceState();
        // saved stays false when there is no record or the record is not valid JSON, which leads
        // to a fresh extraction below.
        state.saved = false;

        if (!TextUtils.isEmpty(stored)) {
            try {
                JSONObject jsonObject = new JSONObject(stored);
                // optBoolean returns false when the flag is absent, so a record without it also
                // counts as not saved.
                state.saved = jsonObject.optBoolean("isSaveSuccess");
                // 旧包md5
                state.zipMd5 = jsonObject.optString("zipMD5");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Hashes the asset in 1024-byte chunks into lowercase hex; adding 256 to each byte and
        // dropping the first digit keeps two digits per byte, so 0x0a gives "10a" and then "0a".
        String assetName = (String) this.name;
        InputStream inputStream = null;
        // 存放新包md5
        StringBuffer stringBuffer = new StringBuffer();

        try {
            inputStream = ((Context) this.config).getAssets().open(assetName);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] digestBytes = digest.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                stringBuffer.append(Integer.toString((digestBytes[i] & 255) + 256, 16).substring(1));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // cache now holds the new package hash, which is compared with the stored one and written
        // as the zipMD5 value by unzipAndRecord.
        this.cache = stringBuffer.toString();
        if (state.saved) {
            Log.d("ZipMD5Manager", "before zip md5: " + state.zipMd5 + "     current zip md5: " + this.cache);
            // 旧包MD5与新包MD5相同
            if (TextUtils.equals((String) this.cache, state.zipMd5)) {
                // 解压目录下的文件列表
                ArrayList paths = ResourceState.listFiles(file, (ResourceFilter) this.source);
                // The file count must match the number of per-file entries in the record before
                // any file hash is compared.
                int size = paths.size();
                // 旧包md5文件数量
                int recordedCount = 0;

                // The flag and zipMD5 are removed, and the entries are counted as the
                // comma-separated pieces of the JSON text; for example {"a.bin":"X","b.bin":"Y"}
                // counts 2.
                try {
                    JSONObject record = new JSONObject(((SharedPreferences) this.lock).getString("ssound_sdk", ""));
                    if (record.has("isSaveSuccess")) {
                        record.remove("isSaveSuccess");
                    }
                    if (record.has("zipMD5")) {
                        record.remove("zipMD5");
                    }
                    recordedCount = record.toString().split(",").length;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each listed file must exist and its computed MD5 must equal the value stored
                // under its name; the first missing or different file stops the loop.
                if (size == recordedCount) {
                    boolean allMatch = true;
                    for (int i = 0; i < paths.size(); i++) {
                        File resourceFile = new File((String) paths.get(i));
                        Log.d("ZipMD5Manager", "file'name: " + resourceFile.getName());
                        if (!resourceFile.exists()) {
                            Log.d("ZipMD5Manager", "checkResourceIsExist : false");
                            allMatch = false;
                            break;
                        } else {
                            SharedPreferences sharedPreferences = (SharedPreferences) this.lock;
                            String storedRecord = sharedPreferences.getString("ssound_sdk", "");
                            String storedMd5 = "";
                            try {
                                storedMd5 = new JSONObject(storedRecord).optString(resourceFile.getName());
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            if (!storedMd5.equals(computeFileMd5(resourceFile))) {
                                allMatch = false;
                                break;
                            }
                        }
                    }

                    // Only when every file matches is the existing folder returned without
                    // extracting again.
                    if (allMatch) {
                        Log.d("ZipMD5Manager", "checkResourceIsExist : true");
                        Log.w("ZipMD5Manager", "unzipResourceFile: success");
                        return file;
                    }
                } else {
                    // Reached when the counts differ; the code after the branches deletes the
                    // folder and extracts again.
                    Log.w("ZipMD5Manager", "Offline resources'num don't match, checkResourceIsExist : false");
                }
            } else {
                // Reached when the package hash differs from the recorded one, so the package has
                // changed since the last extraction.
                Log.w("ZipMD5Manager", "Offline resources'MD5 don't equal, checkResourceIsExist : false");
            }
            // 删掉解压目录
            deleteRecursively(file);

            // 重新解压并记录到SharedPreferences
            unzipAndRecord(file, zipName, state, callback);
            Log.w("ZipMD5Manager", "unzipResourceFile: success[2]");
        } else {
            // With no successful record, the package is extracted directly without deleting
            // anything first.
            unzipAndRecord(file, zipName, state, callback);
            Log.w("ZipMD5Manager", "unzipResourceFile: first success");
        }
        // The folder is returned even if extraction failed; such failures reach the caller only
        // through the callback or the engine listener.
        return file;
    }

    /**
     * Turns a kind-9 request back into a builder: tags go into a fresh mutable LinkedHashMap when
     * there are any, headers into a new builder, while the url and body objects are passed on as
     * they are.
     */
    public d8 toBuilder() {
        d8 builder = new d8(false);
        builder.w = EmptyMap.INSTANCE;
        builder.s = this.config;
        builder.v = this.name;
        builder.u = this.source;
        Map map = (Map) this.cache;
        builder.w = map.isEmpty() ? EmptyMap.INSTANCE : new LinkedHashMap(map);
        builder.t = ((Headers) this.lock).newBuilder();
        return builder;
    }

    /**
     * Under this object's monitor, each Uri gets one store. The first call for a Uri builds and
     * caches it, and later calls return that store only if their config equals the one saved at
     * creation.
     */
    public j_2 getOrCreateStore(f_2 storeConfig) {
        j_2 result;
        synchronized (this) {
            j_2 store = (j_2) ((HashMap) this.config).get(storeConfig.a);
            Uri uri = storeConfig.a;
            if (store == null) {
                X7.q0(uri.isHierarchical(), "Uri must be hierarchical: %s", uri);
                String lastSegment = rc.K(uri.getLastPathSegment());
                // The uri must be hierarchical and its last segment must end in ".pb".
                X7.q0((lastSegment.lastIndexOf('.') == -1 ? "" : lastSegment.substring(lastSegment.lastIndexOf('.') + 1)).equals("pb"), "Uri extension must be .pb: %s", uri);
                // Stores are always made by the factory registered under the id "singleproc".
                r_2 variantFactory = (r_2) ((HashMap) this.factory).get("singleproc");
                X7.q0(variantFactory != null, "No XDataStoreVariantFactory registered for ID %s", "singleproc");
                // Only the last extension is removed, so "a.b.pb" gives the base name "a.b".
                String baseName = rc.K(storeConfig.a.getLastPathSegment());
                int dot = baseName.lastIndexOf('.');
                if (dot != -1) {
                    baseName = baseName.substring(0, dot);
                }
                // The handler step kept in cache is applied to the Uri, with B2_2.INSTANCE as the
                // third argument to rc.t0.
                q2_2 handlerFuture = rc.t0(rc.i0(storeConfig.a), (k_2) this.cache, B2_2.INSTANCE);
                StoreBackend backend = variantFactory.a(storeConfig, baseName, (U2_2) this.source, (oe) this.name);
                store = new j_2(backend, handlerFuture);
                AbstractCollection migrations = storeConfig.d;
                // Migrations are attached only when there are some, and are added under the
                // store's g monitor.
                if (!migrations.isEmpty()) {
                    i migrationTask = new i(migrations, (U2_2) this.source, 0);
                    synchronized (store.g) {
                        store.i.add(migrationTask);
                    }
                }
                ((HashMap) this.config).put(uri, store);
                ((HashMap) this.lock).put(uri, storeConfig);
            } else {
                // Each field of the new config is compared with the config saved when the store
                // was made; if no single comparison is singled out, an IllegalArgumentException
                // naming "unknown" is thrown.
                f_2 previousConfig = (f_2) ((HashMap) this.lock).get(uri);
                if (!storeConfig.equals(previousConfig)) {
                    String message = rc.C("ProtoDataStoreConfig<%s> doesn't match previous call [uri=%s] [%s]", storeConfig.b.getClass().getSimpleName(), storeConfig.a);
                    X7.q0(storeConfig.a.equals(previousConfig.a), message, "uri");
                    X7.q0(storeConfig.b.equals(previousConfig.b), message, "schema");
                    X7.q0(storeConfig.c.equals(previousConfig.c), message, "handler");
                    X7.q0(storeConfig.d.equals(previousConfig.d), message, "migrations");
                    X7.q0(storeConfig.e.equals(previousConfig.e), message, "variantConfig");
                    X7.q0(storeConfig.f == previousConfig.f, message, "useGeneratedExtensionRegistry");
                    throw new IllegalArgumentException(rc.C(message, "unknown"));
                }
            }
            // Either the existing store or the newly built one; it is taken inside the lock, so
            // two callers with the same Uri get the same instance.
            result = store;
        }
        return result;
    }
}
