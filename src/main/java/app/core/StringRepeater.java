package app.core;

/** Repeats a string. */
public final class StringRepeater {
    public static String repeat(String s, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Count 'n' must be non-negative, but was " + n + ".");
        }
        return s.repeat(n);
    }
}
