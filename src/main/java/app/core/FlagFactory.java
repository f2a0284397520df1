/*
 * Builds BooleanFlag instances that share this factory's source URI and its caching and override
 * settings; each flag is handed the factory itself.
 */
package app.core;

import android.net.Uri;

/** Makes boolean flags that read from one flag source. */
public final class FlagFactory {
    public final Uri source;
    public final boolean cacheValues;
    public final boolean allowOverrides;

    public FlagFactory(Uri source, boolean cacheValues, boolean allowOverrides) {
        this.source = source;
        this.cacheValues = cacheValues;
        this.allowOverrides = allowOverrides;
    }

    public BooleanFlag createFlag(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, defaultValue);
    }
}
