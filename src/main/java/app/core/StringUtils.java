package app.core;

/** Null-safe string joining. */
public final class StringUtils {
    public static String concat(String a, String b) {
        return String.valueOf(a) + b;
    }
}
