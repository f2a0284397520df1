package app.core;

/** Holds a timed value's value. */
public interface ValueHolder {
}
