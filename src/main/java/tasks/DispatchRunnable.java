package tasks;

import app.resource.SingEngine;
import bridge.OralEvalBridge;
import channel.EventSink;
import config.ServiceType;

/** Kind 8 hands an event to the sink; kind 19 builds the engine and runs its init (TaskRunner kind 13). */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object target, Object first, int kind) {
        this(target, first, null, kind);
    }

    public DispatchRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((EventSink) target).success(first);
            return;
        }
        OralEvalBridge bridge = (OralEvalBridge) target;
        SingEngine engine = new SingEngine(bridge.appContext, bridge, (String) first, (String) second, ServiceType.AUTO);
        bridge.engine = engine;
        bridge.applyPendingAuth(engine);
        new TaskRunner(engine, "{\"enable\":1}").run();
    }
}
