package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * 배치알림 서버 모델 클래스입니다.
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
 */
public class NXPBatchNoticeServerURL extends NXPServerURL {
    /**
     * 배치알림 서버의 검수(QA) 서버의 URL입니다.
     */
    public static final String QA_URL_WITHOUT_PATH = "https://safetydevice-test.platform.example";
    /**
     * 배치알림 서버의 개발(Alpha) 서버의 URL입니다.
     */
    public static final String ALPHA_URL_WITHOUT_PATH = "https://safetydevice-test.platform.example";
    /**
     * 배치알림 서버의 프리라이브(PRE) 서버의 URL입니다.
     */
    public static final String PRE_URL_WITHOUT_PATH = "https://safetydevice.platform.example";
    /**
     * 배치알림 서버의 운영(Live) 서버의 URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://safetydevice.platform.example";

    /**
     * The server environment for the batch notice server in the current process.
     * `null` by default.
     */
    private static Environment batchNoticeServerEnv  = null;


    /**
     * Maps the environment to a host without a path. Callers append their own paths.
     */
    @Override
    @NonNull
    public  String getUrl() {
        Environment env = getEnvironment();

        // QA and Alpha share the test host, and Pre and Live share the other host, so this method
        // only ever returns two distinct addresses.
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
     * The environment of the batch notice server.
     *
     * @return The set environment, or the default one if none is set.
     */
    @NonNull
    @Override
    public Environment getEnvironment () {
        // While batchNoticeServerEnv stays null, the address is decided by
        // getDefaultEnvironment().
        return batchNoticeServerEnv == null ? getDefaultEnvironment() : batchNoticeServerEnv;
    }
}
