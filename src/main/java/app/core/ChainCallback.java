package app.core;

/** A chained call's success, failure or cancel callback. */
public interface ChainCallback {
}
