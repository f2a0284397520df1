package app.core;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Closes, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
