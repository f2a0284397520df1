package app.core;

/** Joins three strings. */
public final class StringConcatenation {
    public static String concat(String a, String b, String c) {
        return String.valueOf(a) + b + c;
    }
}
