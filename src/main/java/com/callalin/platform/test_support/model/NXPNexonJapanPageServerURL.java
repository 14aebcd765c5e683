/*
 * Picks the Japan login page address for the active environment: getUrl asks getEnvironment, which
 * uses this class's static override if set and otherwise the shared default in NXPServerURL.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPNexonJapanPageServerURL extends NXPServerURL {
    private static Environment nexonJapanServerEnv;
    public static final String LIVE_NEXON_JAPAN_URL = "https://jp.platform.example/toylogin";
    public static final String QA_NEXON_JAPAN_URL = "https://test-jp.platform.example/toylogin";
    public static final String PRE_NEXON_JAPAN_URL = "https://jp.platform.example/toylogin";
    public static final String ALPHA_NEXON_JAPAN_URL = "https://jp.platform.example/toylogin";

    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();
        // Pre, Alpha and every other value fall through to the live constant, so only QA gets the
        // test host.
        switch (env) {
            case QA:
                return QA_NEXON_JAPAN_URL;
            case Pre:
            case Alpha:
            default:
                return LIVE_NEXON_JAPAN_URL;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // A null override means "follow the global default", so changing
        // NXPServerURL.defaultEnvironment moves this class too.
        return nexonJapanServerEnv == null ? getDefaultEnvironment() : nexonJapanServerEnv;
    }
}
