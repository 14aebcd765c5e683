/*
 * Supplies the app set id and its scope for requests, taking the id from the preference store so
 * it stays the same across launches of the installation.
 */
package com.callalin.core.android;

import com.callalin.core.preference.NXToyCommonPreferenceController;

/**
 * The device ids the requests report. The app set id is the id the app shares with its
 * developer's other apps; with no Play app-set service here it is the app's own install id, so
 * its scope is the app (1).
 */
public class NXPDevice {

    public static final int APP_SET_ID_SCOPE_APP = 1;

    private static final NXPDevice INSTANCE = new NXPDevice();

    public static NXPDevice getInstance() {
        return INSTANCE;
    }

    /**
     * Created on the first call and then kept in SharedPreferences by
     * NXToyCommonPreferenceController.
     */
    public String getAppSetId() {
        return NXToyCommonPreferenceController.getInstance().getUUID2();
    }

    public int getAppSetIdScope() {
        return APP_SET_ID_SCOPE_APP;
    }
}
