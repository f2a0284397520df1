/*
 * Declares two boolean feature flags, keyed as the client.dev and service variants of the
 * propagate-clear setting for default event parameters, both built by one factory over the shared
 * flag content URI and both defaulting to true.
 */
package app.core;

import android.net.Uri;

public final class EventParameterFlags implements FeatureFlags {
    public static final BooleanFlag clientDevFlag;
    public static final BooleanFlag serviceFlag;

    static {
        Uri uri = FlagSource.contentUri();
        FlagFactory factory = new FlagFactory(uri, true, true);
        clientDevFlag = factory.createFlag("measurement.set_default_event_parameters_propagate_clear.client.dev", true);
        serviceFlag = factory.createFlag("measurement.set_default_event_parameters_propagate_clear.service", true);
    }
}
