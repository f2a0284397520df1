package app.core;

/** Receives wrapped messages. */
public interface MessageTarget {
}
