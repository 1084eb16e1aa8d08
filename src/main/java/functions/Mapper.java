/*
 * Empty marker interface with no methods declared.
 */
package functions;

public interface Mapper {
}
