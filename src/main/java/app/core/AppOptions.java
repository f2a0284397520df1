package app.core;

/** The app's options. */
public final class AppOptions {
}
