package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * SIGN서버 모델 클래스입니다.
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
 */
public class NXPInSignServerURL extends NXPServerURL {
    /**
     * Sign 서버의 검수(QA) 서버의 URL입니다.
     */
    public static final String QA_URL_WITHOUT_PATH = "https://test-signin.platform.example";
    /**
     * Sign 서버의 개발(Alpha) 서버의 URL입니다.
     */
    public static final String ALPHA_URL_WITHOUT_PATH = "https://dev-signin.platform.example";
    /**
     * Sign 서버의 PRE 서버의 URL입니다.
     */
    public static final String PRE_URL_WITHOUT_PATH = "https://pre-signin.platform.example";
    /**
     * Sign 서버의 라이브(Live) 서버의 URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://signin.platform.example";

    /**
     * Sign 서버의 환경 변수입니다. 설정되지 않은 경우 기본 환경을 사용합니다.
     */
    private static Environment inSignServerEnv = null;

    /**
     * Each environment maps to its own sign-in host, returned without a path.
     */
    @Override
    @NonNull
    public String getUrl() {
        Environment env = getEnvironment();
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
     * Sign 서버의 환경변수를 가져옵니다.
     *
     * @return Default Environment
     */
    @NonNull
    @Override
    public Environment getEnvironment() {
        // While inSignServerEnv stays null, getDefaultEnvironment() decides the address.
        return inSignServerEnv == null ? getDefaultEnvironment() : inSignServerEnv;
    }
}
