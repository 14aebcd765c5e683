/*
 * Fetches the advertising id on a new thread for each call, because Play services'
 * AdvertisingIdClient must not run on the main thread. It stores the id through the common
 * preference controller and then reports it.
 */
package kr.co.callalin.mdev.android.util;

import android.content.Context;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/** The device's advertising id, read off the main thread and kept in the SDK's preferences. */
public class NXAdsUtil {

    public interface AdvertisingIdListener {
        void onResult(String advertisingId);
    }

    /** Reads the id (or "" when the device gives none), keeps it, then tells the listener if any. */
    public static void getAdvertisingIdAfterCaching(final Context context, final AdvertisingIdListener listener) {
        new Thread(() -> {
            String advertisingId = "";
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (info != null && info.getId() != null) {
                    advertisingId = info.getId();
                }
            } catch (Exception e) {
                // no Play services or a limited device: no id
            }
            // Stored even when empty, so a failed read overwrites a previously kept id with "".
            NXToyCommonPreferenceController.getInstance().setAdvertisingId(advertisingId);
            if (listener != null) {
                // Runs on the worker thread, so a listener that touches views must post to the
                // main thread.
                listener.onResult(advertisingId);
            }
        }, "NXAdsUtil").start();
    }
}
