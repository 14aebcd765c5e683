/*
 * A single static check of the active network's capabilities through ConnectivityManager.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public class NXDeviceUtil {

    /** Whether the device has a network that reaches the internet. */
    public static boolean isAvailableNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the capabilities are null and the result is false. The
        // INTERNET capability means the network claims internet access, not that access was
        // verified.
        NetworkCapabilities capabilities = connectivity == null ? null : connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
