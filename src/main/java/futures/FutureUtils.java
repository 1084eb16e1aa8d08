package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class FutureUtils {
    /** Tells the listener, on the executor, how the future ended. */
    public static void addCallback(CompletableFuture<?> future, FutureListener listener, Executor executor) {
        future.whenCompleteAsync((value, error) -> {
            if (error == null) {
                listener.onResult(value);
            } else {
                listener.onFailure(error);
            }
        }, executor);
    }

    /** A future that follows the source; cancelling it leaves the source running. */
    public static <T> CompletableFuture<T> nonCancellationPropagating(CompletableFuture<T> source) {
        CompletableFuture<T> copy = new CompletableFuture<>();
        source.whenComplete((value, error) -> {
            if (error == null) {
                copy.complete(value);
            } else {
                copy.completeExceptionally(error);
            }
        });
        return copy;
    }
}
