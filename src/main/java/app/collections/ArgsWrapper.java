/*
 * Throws an ArithmeticException reporting an index overflow, so a call to it never returns
 * normally.
 */
package app.collections;

public final class ArgsWrapper {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
