/*
 * Gives a session state's enum ordinal and constant name as plain values.
 */
package camera;

public final class StateUtil {
    public static int ordinalOf(SessionController.State state) {
        return state.ordinal();
    }

    public static String nameOf(SessionController.State state) {
        return state.name();
    }
}
