package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * 커뮤니티 서버 모델 클래스입니다.
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
 */
public class NXPCommunityServerURL extends  NXPServerURL{
    /**
     * 커뮤니티 서버(QA) URL입니다.
     */
    public static final String QA_URL_WITHOUT_PATH = "https://qa-forum.platform.example";
    /**
     * 커뮤니티 서버(Alpha) URL입니다.
     */
    public static final String ALPHA_URL_WITHOUT_PATH = "https://alpha-forum.platform.example";
    /**
     * 커뮤니티 서버(Pre) URL입니다.
     */
    public static final String PRE_URL_WITHOUT_PATH = "https://pre-forum.platform.example";
    /**
     * 커뮤니티 서버(Live) URL입니다.
     */
    public static final String LIVE_URL_WITHOUT_PATH = "https://forum.platform.example";

    /**
     * 커뮤니티 서버의 환경 변수입니다. 설정되지 않은 경우 기본 환경을 사용합니다.
     */
    private static NXPServerURL.Environment communityServerEnv  = null;


    /**
     * Each environment has its own forum host. The result carries no path, so callers append their
     * own.
     */
    @Override
    @NonNull
    public String getUrl() {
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

    @NonNull
    @Override
    public NXPServerURL.Environment getEnvironment() {
        // While communityServerEnv stays null, getDefaultEnvironment() decides the address.
        return communityServerEnv == null ? getDefaultEnvironment() : communityServerEnv;
    }


}
