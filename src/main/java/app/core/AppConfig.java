package app.core;

/** The app's configuration. */
public final class AppConfig {
}
