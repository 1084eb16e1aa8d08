package app.util;

import encoder.CodecEncoder;
import futures.FutureListener;

/** Kind 7: watches a submitted input buffer; a failure is the wrapped encoder's encode error. */
public final class CallbackAdapter implements FutureListener {
    public final int kind;
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        ((CodecEncoder) ((ComponentDelegate) target).target).handleEncodeError(0, t.getMessage(), t);
    }
}
