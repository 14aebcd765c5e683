package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * SSL(https)를 사용하는 게이트웨이 서버에 대한 모델 클래스
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
  */
public class NXPInfaceGatewayURL extends NXPServerURL {
    /**
     * 게이트웨이 서버(SSL)의 샌드박스(QA/Alpha) 서버의 URL입니다.
     */
    public static final String SANDBOX_URL_WITHOUT_PATH = "https://sandbox.api.platform.example";
    /**
     * 게이트웨이 서버(SSL)의 운영(Live) 서버의 URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://public.api.platform.example";

    /**
     * The server environment for the API gateway server in the current process.
     * `null` by default.
     */
    private static Environment serverEnv  = null;


    /**
     * 현재 환경에 따른 게이트웨이 BaseURL을 리턴합니다.
     * @return 게이트웨이 BaseURL
     */
    @NonNull
    @Override
    public String getUrl() {
        // Only two hosts exist here. QA and Alpha share the sandbox host, and Pre and Live share
        // the public host. Subclasses such as NXPIASURL and NXPIMSURL separate environments by the
        // path they append.
        Environment env = getEnvironment();

        switch (env) {
            case QA:
            case Alpha:
                return SANDBOX_URL_WITHOUT_PATH;
            case Pre:
            case Live:
            default:
                return LIVE_URL_WITHOUT_PATH;
        }
    }

    @NonNull
    @Override
    public Environment getEnvironment() {
        // While serverEnv stays null, getDefaultEnvironment() decides the address, and subclasses
        // that inherit this method follow the same rule.
        return serverEnv == null ? getDefaultEnvironment() : serverEnv;
    }


}
