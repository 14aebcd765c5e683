/*
 * Maps the current environment to a customer-center base address. It reads its own static override
 * field, which falls back to NXPServerURL's default environment when it is null.
 */
package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

public class NXPNexonCustomerCenterURL extends NXPServerURL{

    /**
     * 고객센터 URL입니다.
     */
    public static final String QA_URL_WITHOUT_PATH = "https://support.platform.example";
    /**
     *
     * 고객센터 개발서버 URL입니다.
     */
    public static final String ALPHA_URL_WITHOUT_PATH = "http://dev.support.platform.example";
    /**
     * 고객센터 스테이지(준실) 서버 URL입니다.
     */
    public static final String PRE_URL_WITHOUT_PATH = "http://stage.support.platform.example";
    /**
     * 고객센터 API에서 사용하는 서버(SSL)의 운영(Live) 서버의 URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://support.platform.example";

    /**
     * 고객센터 환경변수입니다.
     * 설정되지 않은 경우 기본 환경을 사용합니다.
     */
    private static Environment nexonCustomerCenterEnv = null;

    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();

        // Alpha and Pre each have their own address, and both use http. QA falls through to the
        // same https address as Live, as does any unlisted environment.
        switch (env) {
            case Alpha:
                return ALPHA_URL_WITHOUT_PATH;
            case Pre:
                return PRE_URL_WITHOUT_PATH;
            case QA:
            case Live:
            default:
                return LIVE_URL_WITHOUT_PATH;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // The static override field is shared by every instance of this class and is read again on
        // each call rather than cached.
        return nexonCustomerCenterEnv == null ?
                getDefaultEnvironment() : nexonCustomerCenterEnv;
    }
}
