/*
 * Holds a config, shared preferences and options together so they can be passed as one object; all
 * three fields are final and set once in the constructor.
 */
package app.core;

import android.content.SharedPreferences;

public final class AppSettings {

    public final AppConfig config;
    public final SharedPreferences preferences;
    public final AppOptions options;

    public AppSettings(final AppConfig config, final SharedPreferences preferences,
                       final AppOptions options) {
        this.config = config;
        this.preferences = preferences;
        this.options = options;
    }
}
