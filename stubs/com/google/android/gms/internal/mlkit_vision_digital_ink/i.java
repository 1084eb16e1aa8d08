// Stand-in for ML Kit's internal function by kind: small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import bytes.ByteStreamUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.function.Function;

/** Kind 3 runs function b (a is a trace span), kind 6 reads the file at the given uri, kind 0 applies migrations a in order. */
public final class i implements Function {
    public final Object a;
    public final Object b;
    public final int c;

    public i(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public Object apply(Object x) {
        switch (c) {
            case 3:
                return ((Function) b).apply(x);
            case 6:
                try (InputStream in = new FileInputStream(((Uri) x).getPath())) {
                    return ByteStreamUtils.readAllBytes(in);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            default:
                for (Object migration : (Collection) a) {
                    x = ((Function) migration).apply(x);
                }
                return x;
        }
    }
}
