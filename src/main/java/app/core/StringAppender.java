package app.core;

/** Appends one string to another. */
public final class StringAppender {
    public static String append(String a, String b) {
        return StringUtils.concat(a, b);
    }
}
