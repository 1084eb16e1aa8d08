package tasks;

import java.util.concurrent.CompletableFuture;

/** A future completed with a value or an error. */
public final class TaskFuture extends CompletableFuture<Object> {
}
