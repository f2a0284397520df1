package app.core;

/** Null-safe equality and char comparison. */
public final class CharUtils {
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return equals(a, b);
    }

    public static int compare(char a, char b) {
        return a - b;
    }
}
