package com.callalin.platform.test_support.model;

import androidx.annotation.NonNull;

/**
 * 게임내역 서버 모델 클래스입니다.
 * 설정된 환경(없으면 NXPServerURL의 기본 환경)에 따라 조회되는 주소가 정해집니다.
 */
public class NXPGameStampServerURL extends NXPServerURL{
    /**
     * 게임내역(QA환경) 서버 도메인 주소.
     */
    public static final String QA_GAME_STAMP_URL = "https://qa-game-stamp.mp.platform.example";
    /**
     * 게임내역(Alpha환경) 서버 도메인 주소.
     */
    public static final String ALPHA_GAME_STAMP_URL = "https://alpha-game-stamp.mp.platform.example";
    /**
     * 게임내역(Pre환경) 서버 도메인 주소.
     */
    public static final String PRE_GAME_STAMP_URL = "https://pre-game-stamp.mp.platform.example";
    /**
     * 게임내역(Live환경) 서버 도메인 주소.
     */
    public static final String LIVE_GAME_STAMP_URL = "https://live-game-stamp.mp.platform.example";

    /**
     * The server environment for the game stamp server in the current process.
     * `null` by default.
     */
    private static NXPServerURL.Environment gameStampServerEnv = null;

    /**
     * 게임내역(NA) 서버의 환경변수를 가져옵니다.
     *
     * @return Default Environment
     */
    @NonNull
    @Override
    public NXPServerURL.Environment getEnvironment() {
        // While gameStampServerEnv stays null, getDefaultEnvironment() decides the address.
        return gameStampServerEnv == null ? getDefaultEnvironment() : gameStampServerEnv;
    }

    /**
     * 게임내역(NA) 서버의 환경 변수에 따른 URL값을 가져옵니다.
     */
    @NonNull
    @Override
    public String getUrl() {
        // Each environment maps to its own host. Unlisted values fall through to the Live host.
        NXPServerURL.Environment env = getEnvironment();

        switch (env) {
            case QA:
                return QA_GAME_STAMP_URL;
            case Alpha:
                return ALPHA_GAME_STAMP_URL;
            case Pre:
                return PRE_GAME_STAMP_URL;
            case Live:
            default:
                return LIVE_GAME_STAMP_URL;
        }
    }
}
