/*
 * Reads the server environment from the application config manager on every call. It therefore
 * follows whatever that manager currently holds and caches nothing itself.
 */
package com.callalin.core.requestpostman.constants;

import com.callalin.core.android.NXPApplicationConfigInterface;
import com.callalin.core.android.NXPApplicationConfigManager;

/** Which of the platform's environments the SDK talks to. */
public class NXToyServerURL {
    public static NXPApplicationConfigInterface.ServerEnvironment getServerEnvironments() {
        return NXPApplicationConfigManager.getInstance().getServerEnvironment();
    }
}
