package tasks;

import concurrent.Completer;

/** Holds the task that a finished wrapped callback completes. */
public final class TaskHolder {
    public final Completer task;

    public TaskHolder(Completer task) {
        this.task = task;
    }
}
