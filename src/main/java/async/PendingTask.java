/*
 * Interface through which a task exposes its exception via getException.
 */
package async;

public interface PendingTask {
    Exception getException();
}
