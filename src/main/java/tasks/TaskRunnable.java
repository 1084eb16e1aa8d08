package tasks;

import audio.AudioSource;
import concurrent.Completer;

/** Kind 16: releases the audio source, then completes the completer. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((AudioSource) target).release();
        ((Completer) arg).set(null);
    }
}
