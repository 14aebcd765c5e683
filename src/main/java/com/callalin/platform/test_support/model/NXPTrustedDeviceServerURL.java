/*
 * Chooses the trusted-device server base address. getUrl switches on getEnvironment, which returns
 * this class's static override or else the shared default from NXPServerURL.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPTrustedDeviceServerURL extends NXPServerURL {
    private static Environment trustedDeviceServerEnv;
    public static final String LIVE_URL_WITHOUT_PATH = "https://safetydevice.platform.example";
    public static final String QA_URL_WITHOUT_PATH = "https://safetydevice-test.platform.example";
    /**
     * Pre shares the live host and Alpha shares the test host, so only two distinct addresses are
     * actually reachable.
     */
    public static final String PRE_URL_WITHOUT_PATH = "https://safetydevice.platform.example";
    public static final String ALPHA_URL_WITHOUT_PATH = "https://safetydevice-test.platform.example";

    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();
        // For example, Alpha returns the test host. Live and any unmatched value take the default
        // live host.
        switch (env) {
            case QA:
                return QA_URL_WITHOUT_PATH;
            case Pre:
                return PRE_URL_WITHOUT_PATH;
            case Alpha:
                return ALPHA_URL_WITHOUT_PATH;
            default:
                return LIVE_URL_WITHOUT_PATH;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // Null override follows the global default environment.
        return trustedDeviceServerEnv == null ? getDefaultEnvironment() : trustedDeviceServerEnv;
    }
}
