/*
 * Resolves the push server base address for the active environment. getEnvironment prefers this
 * class's static override, falls back to the shared default, and getUrl switches on that result.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPPushServerURL extends NXPServerURL {
    private static Environment pushServerEnv;
    /**
     * These constants hold only scheme and host, with no path, so callers must append any endpoint
     * path themselves.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://sdk-push.mp.platform.example";
    public static final String QA_URL_WITHOUT_PATH = "http://qa-sdk-push.mp.platform.example";
    public static final String PRE_URL_WITHOUT_PATH = "https://pre-sdk-push.mp.platform.example";
    public static final String ALPHA_URL_WITHOUT_PATH = "http://alpha-sdk-push.mp.platform.example";

    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();
        // For example, Alpha yields the alpha push host. Live and any unmatched value return the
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
        // Null override defers to the shared default environment.
        return pushServerEnv == null ? getDefaultEnvironment() : pushServerEnv;
    }
}
