/*
 * Returns the value unchanged, or throws a NullPointerException with no message when it is null.
 */
package base;

public final class Preconditions {
  public static Object checkNotNull(Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
