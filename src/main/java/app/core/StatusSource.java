package app.core;

/** A status that is set or not. */
public final class StatusSource {
    public boolean set;

    public boolean isSet() {
        return set;
    }
}
