/*
 * Marker interface with no methods; implementers share only the type.
 */
package codec;

public interface Hook {
}
