/*
 * Returns the connectivity manager's current default network, which the platform gives as null
 * when none is active.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkResolver {
    public static Network getActiveNetwork(ConnectivityManager connectivityManager) {
        return connectivityManager.getActiveNetwork();
    }
}
