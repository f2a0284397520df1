package app.core;

/** Object equality helper. */
public final class ObjectUtils {
    public static boolean areEqual(Object a, Object b) {
        return CharUtils.equals(a, b);
    }
}
