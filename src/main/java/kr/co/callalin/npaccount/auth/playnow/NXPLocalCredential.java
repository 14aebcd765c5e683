/*
 * Tells whether a guest sign-in left a credential on the device, and removes it. load opens a
 * private preference file of its own and returns an instance only when the credential key is
 * there, so callers get null rather than an empty object. Deletion removes just that key.
 */
package kr.co.callalin.npaccount.auth.playnow;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/** The credential a play-now (guest) sign-in keeps on the device, in the SDK's own preferences. */
public class NXPLocalCredential {

    private static final String PREF_NAME = "nxp_local_credential";
    private static final String KEY_CREDENTIAL = "credential";

    private final SharedPreferences preferences;

    private NXPLocalCredential(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The stored credential, null when none is stored. */
    @Nullable
    public static NXPLocalCredential load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.contains(KEY_CREDENTIAL) ? new NXPLocalCredential(preferences) : null;
    }

    public void deleteLocalCredential() {
        // commit writes before it returns, so a load right after no longer finds the key.
        preferences.edit().remove(KEY_CREDENTIAL).commit();
    }
}
