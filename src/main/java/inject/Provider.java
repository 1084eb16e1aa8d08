/*
 * Supplies an object on demand; ComponentRegistry's providers look it up on each get.
 */
package inject;

public interface Provider {
  Object get();
}
