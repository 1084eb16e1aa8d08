/*
 * Builds one component, taking any dependencies it needs from the given container.
 */
package components;

public interface ComponentFactory {
  Object create(ComponentContainer container);
}
