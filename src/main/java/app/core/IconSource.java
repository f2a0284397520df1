package app.core;

/** Whether an icon pack can be used. */
public final class IconSource {
    public boolean available;

    public boolean isAvailable() {
        return available;
    }
}
