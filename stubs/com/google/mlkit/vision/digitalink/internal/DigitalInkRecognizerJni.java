// Stand-in for ML Kit's DigitalInkRecognizerJni: small working replacement, only the members this project
// calls. The native recognizer is replaced by a plain shape reader: each stroke becomes one character.
package com.google.mlkit.vision.digitalink.internal;

import com.google.android.gms.internal.mlkit_vision_digital_ink.S2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.U7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.rc;
import com.google.mlkit.vision.digitalink.RecognitionCandidate;
import com.google.mlkit.vision.digitalink.downloading.c_2;

import ink.RecognitionModel;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import lantatec.recognizer.MetricsFactory;
import lantatec.recognizer.RecognitionMetrics;

public class DigitalInkRecognizerJni {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    /** Model load; tasks run after it through c(Runnable, Executor). */
    public final S2_2 a;
    /** Handles using this recognizer. */
    public final AtomicInteger b = new AtomicInteger();
    /** Native handle, 0 once released. */
    public final AtomicLong d = new AtomicLong(NEXT_ID.incrementAndGet());
    public final c_2 e;
    public final MetricsFactory g;
    public final RecognitionMetrics h;
    public final U7 i;

    public DigitalInkRecognizerJni(RecognitionModel model, c_2 client, MetricsFactory metrics) {
        this.a = rc.i0(model);
        this.e = client;
        this.g = metrics;
        this.h = metrics.createMetrics();
        this.i = metrics.logger;
    }

    /**
     * Candidates for ink (strokes of {x, y, t, 0} points): a dot ".", a closed loop "o", a flat line
     * "-", an upright one "|", others "/" or "\". Digit and letter readings follow; after a digit
     * pre-context the digit reading comes first.
     */
    public RecognitionCandidate[] callNativeRecognizer(long nativeId, float[][][] ink, float width,
            float height, String preContext, int maxResults, String languageTag) {
        if (nativeId == 0) {
            throw new IllegalStateException("Recognizer is released");
        }
        if (ink.length == 0) {
            return new RecognitionCandidate[0];
        }
        StringBuilder sb = new StringBuilder();
        for (float[][] stroke : ink) {
            sb.append(shape(stroke));
        }
        String text = sb.toString();
        String digits = text.replace('o', '0').replace('|', '1');
        LinkedHashSet<String> texts = new LinkedHashSet<>();
        if (!preContext.isEmpty() && Character.isDigit(preContext.charAt(preContext.length() - 1))) {
            texts.add(digits);
        }
        texts.add(text);
        texts.add(digits);
        texts.add(text.replace('|', 'l').replace('-', '_'));
        RecognitionCandidate[] out = new RecognitionCandidate[Math.min(maxResults, texts.size())];
        int n = 0;
        for (String t : texts) {
            if (n == out.length) {
                break;
            }
            out[n++] = new RecognitionCandidate(t);
        }
        return out;
    }

    private static char shape(float[][] p) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] q : p) {
            minX = Math.min(minX, q[0]);
            maxX = Math.max(maxX, q[0]);
            minY = Math.min(minY, q[1]);
            maxY = Math.max(maxY, q[1]);
        }
        float w = maxX - minX;
        float h = maxY - minY;
        if (w < 2 && h < 2) {
            return '.';
        }
        float dx = p[p.length - 1][0] - p[0][0];
        float dy = p[p.length - 1][1] - p[0][1];
        if (p.length > 2 && Math.hypot(dx, dy) < 0.25 * Math.max(w, h)) {
            return 'o';
        }
        if (w > 2 * h) {
            return '-';
        }
        if (h > 2 * w) {
            return '|';
        }
        return dx * dy > 0 ? '\\' : '/';
    }
}
