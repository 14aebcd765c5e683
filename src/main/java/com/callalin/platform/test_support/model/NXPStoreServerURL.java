/*
 * Gives the store API base address and a separate verify address for the same active environment.
 * Both getUrl and getVerifyUrl read getEnvironment, which prefers this class's static override and
 * otherwise uses the shared default. The two lookups therefore always agree on the environment.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPStoreServerURL extends NXPServerURL {
    private static Environment storeServerEnv;
    /**
     * Despite the suffix, these values already contain path segments such as /stamp/live, so
     * appended paths must start after them.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://public.api.platform.example/stamp/live";
    public static final String QA_URL_WITHOUT_PATH = "https://sandbox.api.platform.example/stamp/qa/public";
    public static final String PRE_URL_WITHOUT_PATH = "https://public.api.platform.example/stamp/pre";
    public static final String ALPHA_URL_WITHOUT_PATH = "https://sandbox.api.platform.example/stamp/alpha/public";

    /**
     * All four verify addresses share one host and differ only in the final segment.
     */
    public static final String VERIFY_LIVE_URL = "https://alpha-game-stamp.mp.platform.example/verify/live";
    public static final String VERIFY_QA_URL = "https://alpha-game-stamp.mp.platform.example/verify/qa";
    public static final String VERIFY_PRE_URL = "https://alpha-game-stamp.mp.platform.example/verify/pre";
    public static final String VERIFY_ALPHA_URL = "https://alpha-game-stamp.mp.platform.example/verify/alpha";

    @Override
    @NonNull
    public String getUrl() {
        NXPServerURL.Environment env = getEnvironment();
        // QA, Pre and Alpha map to their own constants. Live and any unmatched value return the
        // live base.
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
    public String getVerifyUrl() {
        NXPServerURL.Environment env = getEnvironment();
        // This mirrors the switch in getUrl, so a new environment must be added to both to keep
        // the base and verify addresses paired.
        switch (env) {
            case QA:
                return VERIFY_QA_URL;
            case Pre:
                return VERIFY_PRE_URL;
            case Alpha:
                return VERIFY_ALPHA_URL;
            default:
                return VERIFY_LIVE_URL;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // Null override means the shared default from NXPServerURL applies.
        return storeServerEnv == null ? getDefaultEnvironment() : storeServerEnv;
    }
}
