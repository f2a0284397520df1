package app.core;

import android.net.Uri;

/** Where the app's feature flags are read from. */
public final class FlagSource {
    public static Uri contentUri() {
        return Uri.parse("content://bitpit.launcher.flags/flags");
    }
}
