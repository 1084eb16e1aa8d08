/*
 * Null checks that throw NullPointerException; checkNotNullValue names the expression, for example
 * "x must not be null".
 */
package app.lang;

public final class Checks {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
