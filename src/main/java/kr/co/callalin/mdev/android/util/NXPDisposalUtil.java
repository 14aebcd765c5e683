/*
 * Clears the saved session and reports whether a valid session remains afterwards.
 */
package kr.co.callalin.mdev.android.util;

import com.callalin.core.session.NXToySessionManager;

/** Puts the SDK back to its first state after its settings changed: the sign-in is forgotten. */
public class NXPDisposalUtil {

    /** True once the session is cleared. */
    public static boolean resetApplication() {
        NXToySessionManager.getInstance().clearSession();
        // False means a valid session was still found after clearSession.
        return NXToySessionManager.getInstance().getValidSession() == null;
    }
}
