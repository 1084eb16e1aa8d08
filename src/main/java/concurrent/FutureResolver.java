/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package concurrent;

public interface FutureResolver {
}
