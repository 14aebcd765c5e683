package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * Server address model for Bolt. The address depends on this class's own environment, or on the
 * default environment when none is set.
 */
public class NXPBoltServerURL extends NXPServerURL {

    /**
     * 볼트 서버의 검수(QA) 서버의 URL입니다.
     */
    public static final String QA_URL_WITHOUT_PATH = "https://mt-api.platform.example";
    /**
     * 볼트 서버의 개발(Alpha) 서버의 URL입니다.
     */
    public static final String ALPHA_URL_WITHOUT_PATH = "https://alpha-m-api.mp.platform.example";
    /**
     * 볼트 서버의 프리라이브(PRE) 서버의 URL입니다.
     */
    public static final String PRE_URL_WITHOUT_PATH = "https://pre-m-api.mp.platform.example";

    /**
     * 볼트 서버의 운영(Live) 서버의 URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://m-api.platform.example";

    /**
     * The server environment for the bolt server in the current process.
     * `null` by default.
     */
    private static NXPServerURL.Environment boltServerEnv  = null;


    /**
     * Each environment maps to its own host, returned without a path.
     */
    @Override
    @NonNull
    public  String getUrl() {
        NXPServerURL.Environment env = getEnvironment();

        switch (env) {
            case QA:
                return QA_URL_WITHOUT_PATH;
            case Alpha:
                return ALPHA_URL_WITHOUT_PATH;
            case Pre:
                return PRE_URL_WITHOUT_PATH;
            case Live:
            // Unlisted environment values fall through to the Live host.
            default:
                return LIVE_URL_WITHOUT_PATH;
        }
    }

    /**
     * The environment of the bolt server.
     *
     * @return The set environment, or the default one if none is set.
     */
    @NonNull
    @Override
    public NXPServerURL.Environment getEnvironment () {
        // While boltServerEnv stays null, getDefaultEnvironment() decides the address.
        return boltServerEnv == null ? getDefaultEnvironment() : boltServerEnv;
    }
}
