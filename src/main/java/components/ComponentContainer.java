/*
 * Lookup of components by class, either directly or through a Provider.
 */
package components;

import inject.Provider;

public interface ComponentContainer {
  Object get(Class type);

  Provider getProvider(Class type);
}
