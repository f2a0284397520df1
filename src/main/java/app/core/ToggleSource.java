package app.core;

/** A switch the user turns on or off. */
public final class ToggleSource {
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
