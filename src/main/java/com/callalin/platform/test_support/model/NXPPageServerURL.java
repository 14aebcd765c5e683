/*
 * Maps the active environment to a page server base address. getUrl reads getEnvironment, which
 * prefers this class's static override and falls back to the shared default.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPPageServerURL extends NXPServerURL {
    private static Environment pageServerEnv;
    public static final String LIVE_PAGE_URL = "https://m-page.platform.example";
    public static final String QA_PAGE_URL = "https://mt-page.platform.example";
    public static final String PRE_PAGE_URL = "https://pre-page.mp.platform.example";
    public static final String ALPHA_PAGE_URL = "http://alpha-page.mp.platform.example";

    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();
        // Each of the four environments has its own host here. Live and any unmatched value take
        // the default branch.
        switch (env) {
            case QA:
                return QA_PAGE_URL;
            case Pre:
                return PRE_PAGE_URL;
            case Alpha:
                return ALPHA_PAGE_URL;
            default:
                return LIVE_PAGE_URL;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // With no override set, the result tracks NXPServerURL.defaultEnvironment.
        return pageServerEnv == null ? getDefaultEnvironment() : pageServerEnv;
    }
}
