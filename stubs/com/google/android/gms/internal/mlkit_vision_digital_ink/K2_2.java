// Stand-in for ML Kit's internal recognizer release task: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import tasks.CompletionSource;

/** Drops one use of the recognizer a, frees its native handle when none is left, then completes b. */
public final class K2_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;
    public final boolean d;

    public K2_2(Object a, Object b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        DigitalInkRecognizerJni recognizer = (DigitalInkRecognizerJni) a;
        if (recognizer.b.decrementAndGet() == 0) {
            recognizer.d.set(0);
        }
        ((CompletionSource) b).setResult(null);
    }
}
