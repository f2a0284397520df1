/*
 * Builds a NetworkState snapshot from a ConnectivityManager that records whether the device is
 * connected, whether the network is validated, whether it is metered and whether it is not
 * roaming.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public abstract class NetworkStatus {

    public static final int DEFAULT_FLAG = 0x0;

    static {
        LogHelper.tag("NetworkStateTracker");
    }

    public static final NetworkState getNetworkStatus(final ConnectivityManager connectivityManager) {
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network info, the device counts as disconnected.
        final boolean isInternetConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        boolean isValidated = false;
        // Validation is checked only on API 23 and later; on older versions it stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                final Network currentNetwork = NetworkResolver.getActiveNetwork(connectivityManager);
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(currentNetwork);
                if (capabilities != null) {
                    // Validated means the system confirmed working internet access on the active
                    // network.
                    isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                }
            }
            catch (SecurityException e) {
                // Without permission the network is treated as not validated
                LogHelper.getInstance();
            }
        }
        final boolean isMetered = connectivityManager.isActiveNetworkMetered();
        // With no active network info, the device is reported as not roaming.
        final boolean isNotRoaming = !(activeNetworkInfo != null && activeNetworkInfo.isRoaming());
        return new NetworkState(isInternetConnected, isValidated, isMetered, isNotRoaming);
    }
}
