package app.core;

/** Whether the home screen's editing UI is on. */
public final class UiState {
    public boolean enabled;
}
