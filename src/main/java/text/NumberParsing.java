package text;

public final class NumberParsing {
    /** The decimal long the text holds, or null when it holds none. */
    public static Long toLongOrNull(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
