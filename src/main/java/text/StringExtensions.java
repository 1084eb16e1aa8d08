package text;

/** Kotlin-style string helpers. */
public final class StringExtensions {
    public static boolean isBlank(String s) {
        return s.trim().isEmpty();
    }

    /** The first n characters, or the whole string when shorter. */
    public static String take(int n, String s) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    public static CharSequence trim(String s) {
        return s.trim();
    }
}
