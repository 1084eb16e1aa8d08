// Stand-in for ML Kit's internal static helpers (futures, strings, download paths): small working replacement, only the members this project calls.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Function;

public final class rc {
    /** A future already holding value. */
    public static q2_2 i0(Object value) {
        q2_2 f = new q2_2();
        f.complete(value);
        return f;
    }

    /** The value of a future that must already be done. */
    public static Object v0(S2_2 future) {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return future.join();
    }

    /** A future of function applied to the value of input, run on executor. */
    public static q2_2 t0(S2_2 input, Function function, Executor executor) {
        q2_2 out = new q2_2();
        input.c(() -> {
            try {
                out.complete(function.apply(input.get()));
            } catch (ExecutionException e) {
                out.completeExceptionally(e.getCause());
            } catch (Throwable t) {
                out.completeExceptionally(t);
            }
        }, executor);
        return out;
    }

    public static String K(String s) {
        return s == null ? "" : s;
    }

    /** Replaces each %s with the next arg; unused %s stay, extra args are appended in brackets. */
    public static String C(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int n = 0;
        while (n < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            sb.append(template, start, at).append(args[n++]);
            start = at + 2;
        }
        sb.append(template.substring(start));
        if (n < args.length) {
            sb.append(" [").append(args[n++]);
            while (n < args.length) {
                sb.append(", ").append(args[n++]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /** The download directory, one per account when an account is given. */
    public static Uri f(Context context, k0_2 account) {
        String dir = account.c() ? "datadownload/" + account.a() : "datadownload";
        return Uri.fromFile(new File(context.getFilesDir(), dir));
    }
}
