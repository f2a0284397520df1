package app.core;

/** The usage sessions of one app taken together. */
public final class AggregatedSession {
}
