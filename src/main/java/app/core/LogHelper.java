package app.core;

/** The app's logger and its tags. */
public final class LogHelper {
    private static final LogHelper INSTANCE = new LogHelper();

    public static String tag(String name) {
        return "Launcher:" + name;
    }

    public static LogHelper getInstance() {
        return INSTANCE;
    }
}
