// Stand-in for the speech evaluation SDK's native bridge com.tt.SSound: small working replacement,
// only the members this project calls. The score is computed from the fed audio and the refText.
package com.tt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class SSound {
    /** The SDK calls this with each result (type 1: JSON text). */
    public interface ssound_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    static final class Session {
        ssound_callback callback;
        byte[] id;
        String refText;
        long bytes;
        double sumSquares;
        boolean started;
    }

    static final AtomicLong handles = new AtomicLong();
    static final Map<Long, Session> sessions = new ConcurrentHashMap<>();

    /** A nonzero handle for a JSON config holding appKey and secretKey, else 0. */
    public static long ssound_new(String config, Context context) {
        try {
            JSONObject cfg = new JSONObject(config);
            if (cfg.optString("appKey").isEmpty() || cfg.optString("secretKey").isEmpty()) {
                return 0;
            }
        } catch (JSONException e) {
            return 0;
        }
        long handle = handles.incrementAndGet();
        sessions.put(handle, new Session());
        return handle;
    }

    public static int ssound_start(long handle, String param, byte[] id, ssound_callback callback, Context context) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1;
        }
        String refText;
        try {
            refText = new JSONObject(param).getJSONObject("request").getString("refText");
        } catch (JSONException e) {
            return -2;
        }
        byte[] token = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(token, 0, id, 0, Math.min(token.length, id.length));
        s.callback = callback;
        s.id = id;
        s.refText = refText;
        s.bytes = 0;
        s.sumSquares = 0;
        s.started = true;
        return 0;
    }

    /** Takes 16-bit little-endian PCM. */
    public static int ssound_feed(long handle, byte[] data, int size) {
        Session s = sessions.get(handle);
        if (s == null || !s.started) {
            return -1;
        }
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            s.sumSquares += (double) sample * sample;
        }
        s.bytes += size;
        return 0;
    }

    /**
     * Scores what was fed: loudness (RMS against 1000) times pace (0.3 s of speech per word or
     * character of the refText), 0 to 100, and hands the result to the callback.
     */
    public static int ssound_stop(long handle) {
        Session s = sessions.get(handle);
        if (s == null || !s.started) {
            return -1;
        }
        s.started = false;
        double samples = s.bytes / 2.0;
        double rms = samples == 0 ? 0 : Math.sqrt(s.sumSquares / samples);
        double seconds = samples / 16000.0;
        String text = s.refText.trim();
        int units = text.matches(".*[\\u4E00-\\u9FFF].*") ? text.replaceAll("[^\\u4E00-\\u9FFF]", "").length() : text.split("\\s+").length;
        double pace = Math.min(1.0, seconds / (0.3 * units));
        int overall = (int) Math.round(100 * Math.min(1.0, rms / 1000.0) * pace);
        try {
            byte[] result = new JSONObject().put("refText", s.refText).put("overall", overall)
                    .put("duration", Math.round(seconds * 1000) / 1000.0).put("rms", Math.round(rms))
                    .toString().getBytes(StandardCharsets.UTF_8);
            s.callback.run(s.id, 1, result, result.length);
        } catch (JSONException e) {
            return -2;
        }
        return 0;
    }

    public static int ssound_cancel(long handle) {
        Session s = sessions.get(handle);
        if (s == null || !s.started) {
            return -1;
        }
        s.started = false;
        return 0;
    }

    public static int ssound_delete(long handle) {
        return sessions.remove(handle) == null ? -1 : 0;
    }
}
