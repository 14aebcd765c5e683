/*
 * Static helpers with no state of their own; each call reads the given context, window or view, or
 * a system service. The two dp conversions differ: the Context version keeps the fraction and uses
 * that context's density, while the int version rounds and uses the system's density.
 */
package com.callalin.handsplus.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, dp to pixel conversion, the soft keyboard and the network state.
 */
public class NHPDeviceUtil {

    /** dp to pixels at the density of the given context; for example 86 dp at 3.0 is 258. */
    public static float dipToPix(Context context, double dip) {
        return (float) (dip * context.getResources().getDisplayMetrics().density);
    }

    /** dp to whole pixels at the system density. */
    public static int dipToPix(int dip) {
        // Math.round picks the nearest pixel: 3 dp at a density of 2.625 is 7.875, which becomes
        // 8.
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(WindowManager windowManager) {
        Point size = new Point();
        // getSize reports the app's display area in pixels, which can be smaller than the full
        // panel.
        windowManager.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static void showSoftInputWindow(View view) {
        // The view takes focus first, because the keyboard attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT only asks the system, which may decline, so the keyboard can stay
            // hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the window token, so any view in the window can close the keyboard; flag 0 adds
            // no options.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True when the active network reaches the internet. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork is read twice. If the network goes away between the calls, the
        // capabilities are null and the result is false.
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // The INTERNET capability means the network claims internet access; it does not mean that
        // access has been checked.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
