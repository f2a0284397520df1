package app.core;

/** Joins a string and a number. */
public final class StringNumberConcat {
    public static String concat(String s, byte b) {
        return s + b;
    }
}
