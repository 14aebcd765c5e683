package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * Server address model for Boara. The address depends on this class's own environment, or on the
 * default environment when none is set.
 */
public class NXPBoaraServerURL extends NXPServerURL {
    /**
     * Boara 서버의 검수 QA서버 URL입니다.
     */
    public static final String QA_BOARA_SERVER_URL = "https://sandbox.api.platform.example/boara/test";

    /**
     * Boara 서버의 개발 dev 서버 URL입니다.
     */
    public static final String ALPHA_BOARA_SERVER_URL = "https://sandbox.api.platform.example/boara/dev";

    /**
     * Boara 서버의 PRE 라이브서버 URL입니다.
     */
    public static final String PRE_BOARA_SERVER_URL = "https://public.api.platform.example/boara";


    /**
     * Boara 서버의 라이브서버 URL입니다.
     */
    public static final String LIVE_BOARA_SERVER_URL = "https://public.api.platform.example/boara";

    /**
     * Environment boaraServerEnv
     *
     * Boara 서버의 환경 변수입니다. 설정되지 않은 경우 기본 환경을 사용합니다.
     */

    private static Environment boaraServerEnv = null;

    /**
     * Boara 서버의 환경변수를 가져옵니다.
     *
     * @return Default Environment
     */
    @NonNull
    @Override
    public Environment getEnvironment ()
    {
        // While boaraServerEnv stays null, getDefaultEnvironment() decides the address.
        return boaraServerEnv == null ? getDefaultEnvironment() : boaraServerEnv;
    }

    /**
     * Boara 서버의 환경변수에 따른 URL를 리턴합니다.
     *
     * @return A baseurl.
     */
    @NonNull
    @Override
    public String getUrl (){
        Environment env = getEnvironment();

        // Every branch assigns this value, including default, so it is always set before the
        // return.
        String baseUrl;

        switch (env) {
            case QA:
                baseUrl = QA_BOARA_SERVER_URL;
                break;
            case Pre:
                baseUrl = PRE_BOARA_SERVER_URL;
                break;
            case Alpha:
                baseUrl = ALPHA_BOARA_SERVER_URL;
                break;
            case Live:
            // Any environment not named above falls into this branch.
            default:
                baseUrl = PRE_BOARA_SERVER_URL;
                break;
        }
        return baseUrl;

    }

}
