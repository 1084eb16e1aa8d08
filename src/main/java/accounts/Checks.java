/*
 * Throws a NullPointerException with a fixed message when the value is null, and does nothing
 * otherwise.
 */
package accounts;

public final class Checks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
